/*
 * Directory field editor for picking a role. Its value is a RightsOwner shown by its name, both in
 * the field and in table cells through the nested RolesInTableViewer. Pressing the button opens
 * the RolesList page in its filterInList view and preselects the current value there.
 */
package ru.raltezo.common.ui.usersrole;

import java.util.logging.Logger;

import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class RolesViewer<T> extends FRCAsyncDirectoryViewer<T>{
	/**
	 * Created on the first button press and then kept, so reopening the picker reuses the same
	 * RolesList object.
	 */
	RolesList list;

    public Class getTableCellViewerClass()
    {
        return RolesInTableViewer.class;
    }

    public static class RolesInTableViewer<T> extends DefaultTableCellViewer<T>
    {
        public RolesInTableViewer(UIFactory<T> factory)
        {
            super(factory);
        }

        @Override
        public void  setValue(Object object)
        {
            // An empty cell also gets a fixed 100 by 24 size. A non-null value must be a
            // RightsOwner, or the cast fails.
            if (object == null)
            {
                getFactory().setComponentSize(jtf, 100, 24);
                getFactory().setTextToComponent(jtf, "");
            }
            else
            {
                getFactory().setTextToComponent(jtf, 
                	object == null ? "" : ((RightsOwner ) object).getName());
            }
        }
    }
	
	public RolesViewer(UIFactory<T> factory) {
		super(factory);
	}
	
    /**
     * Класс содержимого всегда RightsOwner, переданный класс не учитывается.
     * @param cls
     */
    @Override
    public void setContentClass(Class<?> cls)
    {
        super.setContentClass(RightsOwner.class);
    }

    public String valueToString(Object value)
    {
        return value == null ? "" : ((RightsOwner )value).getName();
    }

    @Override
    public String objectToString(Object o)
    {
        if (o == null) return "";
        return valueToString(o);
    }
    @Override
    @SuppressWarnings("unchecked")
    public void buttonActionPerfomed()
    {
        try
        {
            if (list == null)
            {
                list = new RolesList();
            }

            // The filterInList view of RolesList confirms with OKDirectoryList or Cancel. The
            // selection is set only after the page has been built from the list.
            getFactory().newPage(RightsOwner.class, RolesList.class, list, getViewerContext(), "filterInList");
            
            Object o = getValue();
            ((ObjectUIList) list.getItems()).setSelection(o);
            
        }
        catch (Exception e)
        {
            // Any failure here, including a bad cast, is only logged, and under
            // ExtendedDirectoryViewer's logger name.
            Logger.getLogger(ExtendedDirectoryViewer.class.getName()).severe("Can't create directory presentation " + getPresentationClass().getName());
        }
    }

}
