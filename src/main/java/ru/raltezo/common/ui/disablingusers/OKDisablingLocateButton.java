/*
 * OK action for the picker view, which returns the first selected row as a DisablingUsers record.
 */
package ru.raltezo.common.ui.disablingusers;

import java.util.List;

import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.entities.DisablingUsers;

public class OKDisablingLocateButton extends PanelContext.OKButton {
    @Override
    public Object getObject() {
        List l = getContext().getPanel().getSelectedItems();
        DisablingUsers disablingUsers = null;
        // With no selection, or a null selection list, the result stays null.
        if (l != null && l.size() > 0) {
            disablingUsers =  (DisablingUsers) l.get(0);
        }
        return disablingUsers;
    }
}
