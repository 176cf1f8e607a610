/*
 * Saves a group link edited in a dialog opened from a user's group list. It assigns the user to
 * the chosen group on the server, then adds the resulting link to the parent list viewer through
 * that viewer's own action.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.users.ListGroupOfUser;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OKSaveGroupOfUserLink extends OkWithSave {

	@Override
	public void update(Object object) {

		// Runs before the group is read, so the link object reflects the dialog's current input.
		getContext().getPanel().updateMainObject();
		UsersGroup usergroup = (((UserGroupLink) getContext().getObject())
				.getGroup());
		// The user comes from two levels up: the parent ViewerContext is the group list, and its
		// own parent PanelContext holds the ListGroupOfUser.
		User user = ((ListGroupOfUser) ((PanelContext) ((ViewerContext) getContext().getParentContext())
				.getParentContext()).getObject()).getUser();

		SecurityWSProxy proxy = new SecurityWSProxy(CurrentProxyFactory
				.getCurrentSOAPConnection());
		UserGroupLink obj = new UserGroupLink();
		obj.setGroup(usergroup);
		obj.setUser(user);
		proxy.assignUserToUsersGroup(InitializedVariable.context,user.getId(), usergroup.getId()); // редактировать что, ИД пользователя, ИД группы

		((ViewerContext) getContext()
				.getParentContext())
				.getPresentator()
				.getViewer()
				.update(obj, ((ViewerContext) getContext().getParentContext()).getAction()); // добавить на родительской форме отредактированный объект.
	}
}
