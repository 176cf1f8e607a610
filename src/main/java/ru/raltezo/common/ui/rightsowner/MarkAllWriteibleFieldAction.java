/*
 * Toolbar action that gives the enclosing panel's rights owner write access to the field rows
 * selected in the viewer, then repaints the panel.
 */
package ru.raltezo.common.ui.rightsowner;

import java.util.List;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.ListEntityFieldForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class MarkAllWriteibleFieldAction extends BeanViewerAction<ViewerContext>{

	
	public MarkAllWriteibleFieldAction(){}

	
	@Override
	public void actionPerformed(Object message) {
		
		
		List<?> listFields = getContext().getPresentator().getSelectedItems();
		if(listFields == null)
			return; 

		RightsOwner owner = ((ListEntityFieldForGroup) ((PanelContext)
				getContext().getParentContext()).getObject()).getOwner();
		
		// Target readonly 0: each selected row whose readonly flag differs from 0 gets a link with
		// rights 2 and is marked visible and editable, while rows that are already editable are
		// skipped.
		RightsOwnerUtils.makeReadonlyFields(listFields, owner, 0);
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}


	public String getHint() {
		return "Выбранные поля сделать редактируемыми";
	}


	@Override
	public String getIcon() {
		return ResourceStrings.btFieldEdit;
	}

}
