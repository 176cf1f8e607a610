/*
 * Confirms a dialog that may rename a user and set a new password. For the current user, the
 * rename goes to the server and updates the session globals; for another user, it only changes the
 * UserExtended held by the calling panel. The password is then checked. If valid, it is stored
 * encrypted on that parent object before the dialog closes; otherwise the fields are cleared and
 * an error message is shown.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithoutSave;
import ru.raltezo.common.ui.users.PasswordEdit;
import ru.raltezo.common.ui.users.UserExtended;
import ru.raltezo.common.utils.MessagesUtils;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.SOAPException;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.entities.User;

public class OkSavePassword extends OkWithoutSave {

	UserWSProxy userWSProxy = (UserWSProxy) CurrentProxyFactory
			.getProxy(User.class);

	@Override
	public void actionPerformed(Object message) {

		getContext().getPanel().updateMainObject();
		Boolean noError = false;
		PasswordEdit objPE = (PasswordEdit) getContext().getObject(); // получаю объект экрана
		String userName = objPE.getNewUserName().trim();

		// An empty or blank name skips renaming and goes straight to the password check.
		if (userName.length() > 0) {
			if (objPE.getOneself()) {
				objPE.setMessage(" ");

				try{ 
					User user = userWSProxy.changeUsername(InitializedVariable.context, 
							InitializedVariable.user.getId(), userName); // сохраняем текущего пользователя
					// noError is set only after the server call succeeds, so a failed rename skips
					// the password step.
					noError = true;
					// Keeps the global user and the context's user name in step with the renamed
					// account.
					InitializedVariable.user = user;
					InitializedVariable.context.setUserName(userName);

					objPE.setRezultNameOk(true);
					// пароль не вводился: закрываем
					if (objPE.getNewPassword().length ==0 && objPE.getNewPassword2().length==0) {
						 close(); // завершение диалога
					}

				} catch(SOAPException e ) { 
					objPE.setMessage(MessagesUtils.formatMessage(e.getDetailMessage().toLowerCase()));

				} catch (Exception e) {
					objPE.setMessage(" Произошла ошибка. Повторите ...");
				}
				getContext().getPanel().updateUI(); // обновить экран
			}else { // не одного себя
				// No server call is made here; the new name goes onto the UserExtended held two
				// context levels up, and that panel is redrawn.
				UserExtended ue = (UserExtended) ((PanelContext) ((ViewerContext) getContext()
						.getParentContext()).getParentContext()).getObject();
				ue.setName(userName);
				noError = true;
				((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext())
						.getPanel().updateUI(); // обновить экран новый пользователь
			}
		} else // имя пользователя не заполнено
			noError = true;
		if (noError) {
			if (objPE.getNewPassword().length > 0
					&& objPE.getNewPassword2().length > 0
					&& objPE.getEncryptNewPassword().equalsIgnoreCase(
							objPE.getEncryptNewPassword2())) {
				// Without a parent context, the password is only marked valid on the dialog object
				// and is stored nowhere else.
				if (getContext().getParentContext() != null) {
					((UserExtended) ((PanelContext) ((ViewerContext) getContext().getParentContext())
							.getParentContext()).getObject()).setNewPassword(objPE.getEncryptNewPassword2());
					((UserExtended) ((PanelContext) ((ViewerContext) getContext().getParentContext())
							.getParentContext()).getObject()).setOnetimePsw(objPE.getOnetimePsw());
				}
				objPE.setRezultPSWOk(true);
				close(); // завершение диалога

			} else {
				objPE.setNewPassword("".toCharArray());
				objPE.setNewPassword2("".toCharArray());
				objPE.setOnetimePsw("");
				objPE.setMessage("   Ошибка ввода пароля! Повторите ...");
				getContext().getPanel().updateMainObject();
				getContext().getPanel().updateUI();
			}
		}
	}
}
