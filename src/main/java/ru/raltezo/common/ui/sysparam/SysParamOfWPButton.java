/*
 * Opens the system-parameter list of a work place chosen from a menu table. The tag of the first
 * selected MenuAction is used as the key to load the WorkPlace through its proxy with the current
 * invocation context. A ListSystemParameterForWP built from that work place is then opened as a
 * new page under this action's context.
 */
package ru.raltezo.common.ui.sysparam;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterForWP;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.MenuAction;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.entities.WorkPlace;

/**
 * Кнопка открывает список для всех системных параметров рабочего места
 *
 */

public class SysParamOfWPButton extends BeanViewerAction<ViewerContext> {

    @Override
    public void actionPerformed(Object message) {

        if (getContext().getPresentator().getSelectedItems() == null) {
            return;
        }

        // When several rows are selected, only the first one is used.
        MenuAction ma = (MenuAction) getContext().getPresentator().getSelectedItems().get(0);

        // The trim lets a title padded with spaces match as well.
        if (ma.getTitle().trim().equals("---")) { // Это какой-та разделитьель на форме
            return;
        }

        WorkPlaceWSProxy proxy = CurrentProxyFactory.getProxy(WorkPlace.class);
        WorkPlace wp = (WorkPlace) proxy._universalGetCurrentObject(InitializedVariable.context, ma.getTag());
        
        ListSystemParameterForWP form = new ListSystemParameterForWP(wp);

        getContext().getPresentator().getViewer().getFactory().newPage(ListSystemParameterForWP.class,
                ListSystemParameterForWP.class, form, getContext());
    }

    /**
     * Returns an empty name; getIcon and getHint supply the button's image and hint.
     */
    @Override
    public String getName() {
        return "";
    }

    public String getHint() {
        return "Системные параметры для модуля";
    }

    @Override
    public String getIcon() {
        return ResourceStrings.btAdjusting;
    }
}
