/*
 * Handles the save for a user-to-group link edited in a sub-panel. It takes the user from the
 * edited link and the group from the ListUsersFromGroup page two contexts up. It then assigns that
 * user to the group through the security service and passes a locally built link to the parent
 * viewer's update.
 */
package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OKSaveUserGroupLink extends OkWithSave {

	@Override
	public void update(Object object) {
		// This runs first, so the user read from the context object below is taken only after the
		// panel update.
		getContext().getPanel().updateMainObject();
		User user = ((UserGroupLink) getContext().getObject()).getUser();
		// The parent must be a ViewerContext whose own parent is a PanelContext holding a
		// ListUsersFromGroup; any other chain throws ClassCastException.
		UsersGroup usergroup = ((ListUsersFromGroup) ((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).getObject()).getUsergroup();
		 
		final SecurityWSProxy 			securityWSProxy		= new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
		// This link exists only to refresh the parent viewer after the server call, using the
		// parent's current action.
		final UserGroupLink link = new UserGroupLink();
	   	 
		link.setGroup(usergroup);
	   	link.setUser(user);

	   	// Only the user id and group id go to the server; the link object is not sent.
	   	securityWSProxy.assignUserToUsersGroup(InitializedVariable.context,user.getId(),usergroup.getId());

	   	((ViewerContext) getContext().getParentContext()).getPresentator().getViewer().update(link, ((ViewerContext) getContext().getParentContext()).getAction());
	 

	}

}
