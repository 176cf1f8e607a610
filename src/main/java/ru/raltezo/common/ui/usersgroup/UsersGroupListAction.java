/*
 * Toolbar action that takes the first selected group, fetches its users from the security service
 * and opens a ListUsersFromGroup page built from those users and the group, under the key from
 * getKeyName.
 */
package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class UsersGroupListAction extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		// With no selection the action does nothing; otherwise only the first selected item is
		// used.
		if(getContext().getPresentator().getSelectedItems() == null)
			return;
		final UsersGroup currentUG = (UsersGroup)  getContext().getPresentator().getSelectedItems().get(0);

        SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
        // The users are fetched once, when the action runs, and are passed ready-made to the new
        // page.
        User[] userList = securityWSProxy.getUsersFromGroup(InitializedVariable.context, currentUG);
		
		ListUsersFromGroup list = new ListUsersFromGroup(userList, currentUG);
		// Returns an empty key here; getKeyName is public and not final, so a subclass can open
		// the page under another key.
		String key = getKeyName();
		this.getContext().getPresentator().getViewer().getFactory().newPage(ListUsersFromGroup.class, ListUsersFromGroup.class,
				list, this.getContext(), key);
		return;
	}

	public String getKeyName() {
		return "";
	}
	public String getHint(){
		return "Пользователи группы";
	}
	@Override
	public String getIcon(){
		return ResourceStrings.btUsersGroup;
	}
}
