/*
 * Lets a field hold a DisablingUsers record by showing it as text and picking it from a list.
 * currentDesc builds the text from the description and the two dates, using one shared formatter,
 * and the table cell viewer, valueToString and objectToString all reuse it. Quick-search text goes
 * into the criteria's quick search. The button opens DisablingUsersList in its picker view with
 * the current value preselected. The content class is always forced to DisablingUsers.
 */
package ru.raltezo.common.ui.disablingusers;

import java.text.SimpleDateFormat;
import java.util.logging.Logger;

import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.DisablingUsersSearchCriteria;
import ru.branerix.ws.objects.core.entities.DisablingUsers;
import ru.branerix.ws.objects.core.entities.ext.DisablingUsersExt;

public class DisablingUsersViewer<T> extends FRCAsyncDirectoryViewer<T> {
    /**
     * Static, so every instance and every cell viewer shares one formatter.
     */
    static SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    public Class getTableCellViewerClass() {
        return DisablingUsersTableViewer.class;
    }

    public static class DisablingUsersTableViewer<T> extends DefaultTableCellViewer<T> {
        /**
         * Each part is appended only when its value is non-null. With description "X" and both
         * dates null the result is "X -", and with everything null it is an empty string.
         */
        public static String currentDesc(Object o) {
            String rez = "";
            rez = rez.concat(((DisablingUsers) o).getDescription() == null ? "" : ((DisablingUsers) o).getDescription() + " -");
            rez = rez.concat(((DisablingUsers) o).getStartDate() == null ? "" : " с " + df.format(((DisablingUsers) o).getStartDate()));
            rez = rez.concat(((DisablingUsers) o).getFinishDate() == null ? "" : " по " + df.format(((DisablingUsers) o).getFinishDate()));
            return rez;
        }

        public DisablingUsersTableViewer(UIFactory<T> factory) {
            super(factory);
        }

        @Override
        public void setValue(Object object) {
            // An empty cell still gets a fixed 100 by 24 size, along with blank text.
            if (object == null) {
                getFactory().setComponentSize(jtf, 100, 24);
                getFactory().setTextToComponent(jtf, "");
            } else {
                getFactory().setTextToComponent(jtf, currentDesc(object));
            }

        }

    }

    public DisablingUsersViewer(UIFactory<T> factory) {
        super(factory);
    }

    @Override
    public void setContentClass(Class<?> cls) {
        // The argument is ignored, and DisablingUsers is always used instead.
        super.setContentClass(DisablingUsers.class);

    }

    public String valueToString(Object value) {
        return DisablingUsersTableViewer.currentDesc(value);

    }

    @Override
    public String objectToString(Object o) {
        if (o == null)
            return "";
        return DisablingUsersTableViewer.currentDesc(o);

    }

    @Override
    public CommonSearchCriteria updateSearchCriteria(CommonSearchCriteria sc, String value) {
        ((DisablingUsersSearchCriteria) sc).setQuickSearch(value);
        return sc;
    }

    /**
     * Created on the first button press and reused afterwards, so the picker list keeps its
     * criteria and state between openings.
     */
    DisablingUsersList frc;

    @Override
    public void buttonActionPerfomed() {
        try {
            if (frc == null)
                frc = new DisablingUsersList();
            // Opens the list page in its "filterInList" view, then selects the field's current
            // value in it.
            getFactory().newPage(DisablingUsersExt.class, DisablingUsersList.class, frc, getViewerContext(), "filterInList");
            Object o = getValue();
            ((ObjectUIList) frc.getItems()).setSelection(o);
        } catch (Exception e) {
            // Every failure is logged under the ExtendedDirectoryViewer logger name, and the page
            // is not opened.
            Logger.getLogger(ExtendedDirectoryViewer.class.getName()).severe("Can't create directory presentation " + getPresentationClass().getName());
        }
    }


}
