/*
 * Confirms the change-password dialog. When both entries are filled, their encrypted forms match
 * and a user id is known, the new password is sent through the user service and the dialog closes.
 * Otherwise the entries are cleared and an error message is shown.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithoutSave;
import ru.raltezo.common.ui.users.ChangePasswordForm;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.entities.User;

public class OkSaveChangePassword extends OkWithoutSave {

	UserWSProxy userWSProxy = CurrentProxyFactory.getProxy(User.class);

	@Override
	public void actionPerformed(Object message) {

		getContext().getPanel().updateMainObject();
		ChangePasswordForm objPE = (ChangePasswordForm) getContext().getObject();

		// The encrypted forms are compared ignoring case, and the second one is the value sent.
		if (objPE.getNewPassword().length > 0
				&& objPE.getNewPassword2().length > 0
				&& objPE.getEncryptNewPassword().equalsIgnoreCase(
						objPE.getEncryptNewPassword2())
				&& objPE.getId() != null) {

			userWSProxy.changeUserPassword(InitializedVariable.context, null, 
					objPE.getEncryptNewPassword2(), objPE.getId());
			close(); // завершение диалога
		} else {
			objPE.setNewPassword("".toCharArray());
			objPE.setNewPassword2("".toCharArray());
			objPE.setMessage("   Ошибка ввода пароля! Повторите ...");

			getContext().getPanel().updateMainObject();
			getContext().getPanel().updateUI();
		}
	}
}
