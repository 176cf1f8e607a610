/*
 * Adds the users picked in a selection list to a user group. Picked users whose ids are not yet
 * among the parent list's links are assigned to the group through the security service. The
 * group's members are then reloaded into the ListUsersFromGroup and its panel is redrawn.
 */
package ru.raltezo.common.ui.users.buttons;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.usersgroup.ListUsersFromGroup;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OkButtonFilterMainUser extends OKDirectoryList {

	@Override
	public Object getObject() {
		return getContext().getPanel().getSelectedItems();
	}

	protected SecurityWSProxy proxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());

	public void update(Object object) {

		List<Object> l = (List<Object>) object;

		// The group comes from the PanelContext two levels up, and there is no null check here, so
		// that object must be present.
		UsersGroup usergroup = ((ListUsersFromGroup) ((PanelContext) ((ViewerContext) getContext()
				.getParentContext()).getParentContext()).getObject())
				.getUsergroup(); // получение текущей группы пользователей

		List<UserGroupLink> lMain = (List<UserGroupLink>) ((ViewerContext) getContext()
				.getParentContext()).getPresentator().getViewer().getValue(); // все пользователи на форме
		List<Long> usersID = new ArrayList<>();
		for (UserGroupLink link : lMain) {
			usersID.add(link.getUser().getId());
		}
		if (l != null && l.size() > 0) {
			for (Object o : l) {
				UserUI u = (UserUI) o;
				// Users are matched by id as Long values, so with linked ids 5 and 7 and picked
				// ids 7 and 9, only user 9 is assigned; picked items must be UserUI.
				if (!usersID.contains(u.getId())) {
					proxy.assignUserToUsersGroup(InitializedVariable.context,
							u.getId(), usergroup.getId());
				}
			}
		}
		User[] ll = updateGroup(usergroup);
		((ListUsersFromGroup) ((PanelContext) ((ViewerContext) getContext().getParentContext())
				.getParentContext()).getObject()).initFromItems(ll);
		((PanelContext) ((ViewerContext) getContext().getParentContext())
				.getParentContext()).getPanel().updateUI();
	}

	public User[] updateGroup(UsersGroup currentU) {
		return proxy.getUsersFromGroup(InitializedVariable.context, currentU);
	}
}
