package ru.raltezo.common.client.application;

import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class LoginOkButton extends PanelContext.OKButton {

	@Override
	public void update(Object object) {
	}
	
	/**
	 * Order matters. Form values are copied into the bean first, then the typed user name is
	 * stored on the connection before it becomes the active one.
	 */
	@Override
	public void actionPerformed(Object message) {
		((PanelContext) getContext()).getPanel().updateMainObject();
		((LoginClass) ((PanelContext) getContext()).getObject()).getConnect().setUserName(((LoginClass) ((PanelContext) getContext()).getObject()).getUserName());
		ConfigProperties.getInstance().changeConnection(((LoginClass) ((PanelContext) getContext()).getObject()).getConnect());
		
		((LoginClass) ((PanelContext) getContext()).getObject()).result = true;

		// The dialog closes before changeUser is notified.
		close();
		((LoginClass) ((PanelContext) getContext()).getObject()).changeUser.result();
	}
}
