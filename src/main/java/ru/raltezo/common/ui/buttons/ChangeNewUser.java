/*
 * Reacts to the new-user field of the priority-group form. Outside initialization, it pushes the
 * field to the parent panel and looks up the new user's primary group through the users-group web
 * service. If the group is found, it writes it into the form's new-group field and redraws that
 * field.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.core.entities.UsersGroup;

@SuppressWarnings("unchecked")
public class ChangeNewUser extends ActionCalculatedObject {

	public void actionPerformed(Object message) {
		// Nothing happens while the inherited initializing flag is set.
		if(!initializing) {
			FieldPresentation fp = getContext().getPresentator();
			((PanelContext) getContext().getParentContext()).getPanel().updateField(fp);
			UpdatePriorityGroupForm form = ((UpdatePriorityGroupForm)((PanelContext) getContext().getParentContext()).getObject());
			// Both the new user and its primary group id must be present. Otherwise the new group
			// is left unchanged.
			if(form.getNewUser()!=null && form.getNewUser().getPrimaryGroupId()!=null) {
				UsersGroupWSProxy usersGroupWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class); 
        	 	UsersGroup ug = usersGroupWSProxy._universalGetCurrentObject( InitializedVariable.getContext(getContext().getKeyPage()), form.getNewUser().getPrimaryGroupId());
				// When the service returns null, the form keeps its previous new group.
				if(ug!=null) {
					form.setNewGroup(ug);
					((PanelContext) getContext().getParentContext()).getPanel().updateUIForPresentatorName("newGroup");
				}
			}
		}
	}

}
