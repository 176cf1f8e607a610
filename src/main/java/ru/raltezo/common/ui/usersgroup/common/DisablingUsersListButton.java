/*
 * Action that opens, for the first selected ban, the list of users and groups that ban disables.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.entities.DisablingUsers;

/*
 * Action, открывающий для выбранного отключения список отключенных пользователей и групп
 */
public class DisablingUsersListButton extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {

		if (getContext().getPresentator().getSelectedItems() == null)
			return;

		Object obj = getContext().getPresentator().getSelectedItems().get(0);
		
		final ListOfDisconnectionsUsers form = new ListOfDisconnectionsUsers((DisablingUsers) obj);
		// The "ForDisable" key selects the second view of ListOfDisconnectionsUsers, whose title
		// and adder and editor buttons are declared for that key; the selected item must be a
		// DisablingUsers for the cast above to succeed.
		getContext().getPresentator().getViewer().getFactory()
				.newPage(ListOfDisconnectionsUsers.class, ListOfDisconnectionsUsers.class, form, getContext(),"ForDisable");

	}

	public String getHint() {
		return "Список отключенных пользователей и групп";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btOwnerDisable;
	}

}
