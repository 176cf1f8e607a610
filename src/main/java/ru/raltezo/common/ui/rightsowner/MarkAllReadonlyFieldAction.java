/*
 * Passes the selected fields, the owner of the enclosing ListEntityFieldForGroup and the constant
 * 1 to RightsOwnerUtils.makeReadonlyFields, then repaints the parent panel.
 */
package ru.raltezo.common.ui.rightsowner;

import java.util.List;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.ListEntityFieldForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class MarkAllReadonlyFieldAction extends BeanViewerAction<ViewerContext>{

	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(Object objBind) {
		List<?> listFields = getContext().getPresentator().getSelectedItems();
		// A null selection returns with no change and no repaint; an empty list is still passed
		// on.
		if (listFields == null)
			return;
		
		RightsOwner owner = ((ListEntityFieldForGroup)((PanelContext)getContext().getParentContext()).getObject()).getOwner();

		// The whole selection goes in one call, unlike the per-class loop in the OfMeta actions.
		RightsOwnerUtils.makeReadonlyFields(listFields, owner, 1);
		
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}
	
	public String getHint() {
		return "Выбранные поля сделать 'только для чтения'";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFieldReadonly;
	}

}
