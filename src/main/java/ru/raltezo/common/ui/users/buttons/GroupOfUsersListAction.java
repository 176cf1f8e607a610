/*
 * Shows the groups of the first selected user on a new page. The user's full record is fetched by
 * id, and its groups are read from the security service over the current SOAP connection. Both are
 * wrapped in a ListGroupOfUser, which becomes the page object.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.users.ListGroupOfUser;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

/**
 * {@link BeanViewerAction} показывает группы пользователя
 */
public class GroupOfUsersListAction extends BeanViewerAction<ViewerContext> {

	/**
	 * Created once per action instance and reused on every click.
	 */
	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);

	@Override
	public void actionPerformed(Object message) {
		if (getContext().getPresentator().getSelectedItems() == null)
			return;
		UserUI ui = (UserUI) getContext().getPresentator().getSelectedItems().get(0);
		// The list row holds only a UserUI, while the group query takes the full UserExt, so the
		// record is loaded by the row's id.
		UserExt currentU = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context, ui.getId());
		SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
		UsersGroup[] userGList = securityWSProxy.getGroupsOfUser(InitializedVariable.context, currentU);
		ListGroupOfUser list = new ListGroupOfUser(userGList, currentU);

		getContext().getPresentator().getViewer().getFactory()
				.newPage(ListGroupOfUser.class, ListGroupOfUser.class, list,
						getContext()); // новая страничка
	}

	public String getHint() {
		return "Группы пользователя";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btGroupLink;
	}

}
