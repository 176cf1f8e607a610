/*
 * OK action of the login form: copies the typed values into LoginClass, stores the user name on
 * the chosen connection, makes that connection current, then closes and notifies ChangeUser.
 */
package ru.raltezo.common.client.application;

import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class LoginOkButton extends PanelContext.OKButton {

	@Override
	public void update(Object object) {
	}
	
	@Override
	public void actionPerformed(Object message) {
		// Runs first so the typed values reach the LoginClass before they are read.
		getContext().getPanel().updateMainObject();
		((LoginClass) getContext().getObject()).getConnect().setUserName(((LoginClass) getContext().getObject()).getUserName());
		ConfigProperties.getInstance().changeConnection(((LoginClass) getContext().getObject()).getConnect());
		
		((LoginClass) getContext().getObject()).result = true;

		close();
		((LoginClass) getContext().getObject()).changeUser.result();
	}
}
