/*
 * Opens a password-change page for the user selected in the list, labelled with that user's login
 * and full name and carrying the user's id.
 */
package ru.raltezo.common.ui.users.buttons;

import java.util.List;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.users.ChangePasswordForm;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.UserUI;

public class ChangeUsersPasswordButton extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		List<?> l = getContext().getPresentator().getSelectedItems();
		if (l == null)
			return;
		// Only the first selected item is used, and it must be a UserUI; a user without a name
		// opens nothing.
		String name = ((UserUI) l.get(0)).getName();
		if (name == null)
			return;
		String fName = ((UserUI) l.get(0)).getFirstName();
		String lName = ((UserUI) l.get(0)).getLastName();
		// Null first or last names become empty, so name "jdoe", first name "John" and no last
		// name give the label "jdoe (John )".
		ChangePasswordForm password = new ChangePasswordForm(new StringBuilder(
				name).append(" (").append(fName == null ? "" : fName).append(
				" ").append(lName == null ? "" : lName).append(")").toString(),
				((UserUI) l.get(0)).getId());
		getContext().getPresentator().getViewer().getFactory()
				.newPage(ChangePasswordForm.class, ChangePasswordForm.class,
						password, getContext());
	}

	public String getHint() {
		return "Смена пароля у пользователя";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btUsersPassword;
	}
}
