/*
 * A toolbar action that opens a bulk-edit page for the actions of the menu being edited. It
 * reaches the BigContentViewer two context levels up, takes its current edit instance as a Menu,
 * and asks this viewer's factory to open a GroupMenuInsert page for it under the current context.
 */
package ru.raltezo.common.ui.menu.groupmenu;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.menu.MenuItemEditor;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.Menu;

public class AdderGroup extends MenuItemEditor {

    @Override
    public void actionPerformed(Object message) {
        // The casts run before the try block, so only failures from getEditInstance onward are
        // caught and printed.
        BigContentViewer<?> bg = (BigContentViewer<?>) ((ViewerContext) ((PanelContext) getContext()
                .getParentContext()).getParentContext()).getPresentator().getViewer();
        try {
            Object editObject = bg.getEditInstance();
            // When nothing is being edited, the action does nothing.
            if(editObject != null) {

                GroupMenuInsert insert = new GroupMenuInsert((Menu) editObject);
                // The insert object is passed both as the page class and as its instance, with
                // this action as the last argument.
                getContext().getPresentator().getViewer().getFactory().newPage(
                        null,
                        insert.getClass(),
                        insert,
                        getContext(),
                        getKeyView(),
                        this);
            }
        } catch(Exception e) {
        	e.printStackTrace();
        }

    }


    public String getHint() {
        return "Групповое изменение действий";
    }

    @Override
    public String getIcon() {
        // The icon resource comes from the shared ResourceStrings.
        return ResourceStrings.btAddGroup;
    }

    public boolean isNotEnableWithEmptySelection() {
        return false;
    }
}
