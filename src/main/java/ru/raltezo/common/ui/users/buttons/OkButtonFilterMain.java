/*
 * Adds the groups picked in a selection list to a user. It compares the picked groups with those
 * already linked in the parent list and assigns the user to each new one through the security
 * service. It then reloads the user's groups from the server into the ListGroupOfUser and redraws
 * its panel.
 */
package ru.raltezo.common.ui.users.buttons;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.users.ListGroupOfUser;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OkButtonFilterMain extends OKDirectoryList {

	@Override
	public Object getObject() {
		return getContext().getPanel().getSelectedItems();
	}

	protected SecurityWSProxy proxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());

	public void update(Object object) {
		// Nothing is done when the grandparent panel holds no object.
		if (((PanelContext) ((ViewerContext) getContext().getParentContext())
				.getParentContext()).getObject() == null) return;

		List<Object> l = (List<Object>) object;
		List<UserGroupLink> lMain = (List<UserGroupLink>) ((ViewerContext) getContext()
				.getParentContext()).getPresentator().getViewer().getValue();

		User user = ((ListGroupOfUser) ((PanelContext) ((ViewerContext) getContext()
				.getParentContext()).getParentContext()).getObject()).getUser();

		List<UsersGroup> groups = new ArrayList<UsersGroup>();
		for (UserGroupLink link : lMain) {
			groups.add(link.getGroup());
		}

		if (l != null && l.size() > 0) {
			for (Object o : l) {
				// Membership uses UsersGroup.equals, so with links to A and B and a selection of B
				// and C, only C is assigned; each picked item must be a UsersGroup.
				if (!groups.contains(o)) {
					UsersGroup usergroup = (UsersGroup) o;
					proxy.assignUserToUsersGroup(InitializedVariable.context,
							user.getId(), usergroup.getId());
				}
			}
		}
		// The list is rebuilt from the server's answer rather than from the selection.
		UsersGroup[] ll = updateGroup(user);
		((ListGroupOfUser) ((PanelContext) ((ViewerContext) getContext().getParentContext())
				.getParentContext()).getObject()).initFromItems(ll);
		((PanelContext) ((ViewerContext) getContext().getParentContext())
				.getParentContext()).getPanel().updateUI();
	}

	public UsersGroup[] updateGroup(User currentU) {
		return proxy.getGroupsOfUser(InitializedVariable.context, currentU);
	}

}
