/*
 * Confirms the group menu dialog by replacing the parent viewer context's object with the edited
 * MenuAction list of the GroupMenuInsert in this context, then running the inherited OK handling.
 */
package ru.raltezo.common.ui.menu.groupmenu;

import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class SaveChangeListBVA extends PanelContext.OKButton {
    @Override
    public Object getObject() {
        // Reports the parent context's object.
        return ((ViewerContext) getContext().getParentContext()).getObject();
    }

    public void actionPerformed(Object message) {
        // Передаём итоговый список действий в родительский контекст
        GroupMenuInsert gm = (GroupMenuInsert) getContext().getObject();
        ((ViewerContext) getContext().getParentContext()).setObject(gm.list);
        super.actionPerformed(message);
    }


}
