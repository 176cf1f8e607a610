/*
 * Action that opens the list of temporary login bans for the first selected user or group. As in
 * the copy-rights action, a UserUI row is reloaded by id into a UserExt through the user proxy,
 * and any other item is cast to RightsOwner. The resolved owner and its group flag are handed to
 * ListOfDisconnectionsUsers, which filters its links by that owner's id.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

/*
 * Action, открывающий список временных запретов входа в систему для выбранного пользователя или группы
 */
public class DisablingUsersButton extends BeanViewerAction<ViewerContext> {
	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);
	
	@Override
	public void actionPerformed(Object message) {

		// With a null selection list nothing opens; only the first selected item is looked at.
		if (getContext().getPresentator().getSelectedItems() == null)
			return;

		Boolean isGroup = true;
		Object obj = getContext().getPresentator().getSelectedItems().get(0);
		RightsOwner currentUG = null;

		if (obj instanceof UserUI) {
			isGroup = false;
			currentUG = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context,
					((UserUI) obj).getId());
		} else
			currentUG = ((RightsOwner) obj);

		// isGroup only chooses the wording of the form's info line, "группы" or "пользователя".
		final ListOfDisconnectionsUsers form = new ListOfDisconnectionsUsers(currentUG,isGroup);

		getContext().getPresentator().getViewer().getFactory().newPage(ListOfDisconnectionsUsers.class, ListOfDisconnectionsUsers.class, form,
				getContext());

	}

	public String getHint() {
		return "Временный запрет входа в систему";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btOwnerDisable;
	}

}
