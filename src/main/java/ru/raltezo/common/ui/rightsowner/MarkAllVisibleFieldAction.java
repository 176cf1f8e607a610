/*
 * Toolbar action that gives the rights owner of the enclosing panel visible, read-only access to
 * the field rows selected in the viewer, then repaints the panel.
 */
package ru.raltezo.common.ui.rightsowner;

import java.util.List;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.ListEntityFieldForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class MarkAllVisibleFieldAction extends BeanViewerAction<ViewerContext>{

	
	public MarkAllVisibleFieldAction(){}

	
	@Override
	public void actionPerformed(Object message) {
		
		
		List<?> listFields = getContext().getPresentator().getSelectedItems();
		if(listFields == null)
			return; 
		
		
		// The parent context must be a PanelContext whose object is a ListEntityFieldForGroup,
		// otherwise these casts throw; its owner is the one whose rights change.
		RightsOwner owner = ((ListEntityFieldForGroup) ((PanelContext)
				getContext().getParentContext()).getObject()).getOwner();
		
		// Passing 0 limits the change to selected rows whose visible flag is 0, so rows that are
		// already visible are skipped.
		RightsOwnerUtils.makeVisibleFields(listFields, owner, 0);
		
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}

	public String getHint() {
		return "Выбранные поля сделать видимыми";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFieldVisible;
	}

}
