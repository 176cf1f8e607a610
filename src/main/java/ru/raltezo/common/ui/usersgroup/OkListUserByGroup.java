/*
 * Directory-list OK action that opens a page of a chosen group's users. It closes the chooser,
 * fetches the group's users from the security service and opens a ListUsersFromGroup page under
 * the parent viewer context. It differs from OkListUserOfGroup only in also passing the group id
 * to the list constructor.
 */
package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OkListUserByGroup extends OKDirectoryList {

	@Override
	public void actionPerformed(Object message) {
		// Cell editing is stopped and the main object updated before getObject, so the selection
		// is read after any pending edit.
		getContext().getPanel().stopCellEditor();
		getContext().getPanel().updateMainObject();
		final UsersGroup currentUG = (UsersGroup) getObject();
		// With no group chosen, a warning with a single OK button is shown; the chooser stays open
		// and nothing is fetched.
		if (currentUG == null) {
			InitializedVariable.factory.runMessageEx(new WarningMessage("Необходимо сначала выбрать группу"), new BeanViewerAction[] { new MessageOKButton() });

		} else {
			// The chooser is closed before the server call, so it is already gone if the fetch
			// throws.
			close();
			SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
			final User[] userList = securityWSProxy.getUsersFromGroup(InitializedVariable.context, currentUG);
			// The group id is passed separately as well as inside the group itself.
			final ListUsersFromGroup list = new ListUsersFromGroup(userList, currentUG, currentUG.getId());
			// The page is opened under the parent ViewerContext, with "filter" as the last
			// argument.
			getContext().getPanel().getFactory().newPage(ListUsersFromGroup.class, ListUsersFromGroup.class, list, (ViewerContext) getContext().getParentContext(),
					"filter");
		}
	} 

	@Override
	public String getName() {
		// The name and the hint return the same text.
		return "Пользователи группы";
	}

	@Override
	public String getHint() {
		return "Пользователи группы";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btUsersGroup;
	}

}
