/*
 * Handles a change of the selected connection on the login form. It switches the configuration to
 * the chosen connection, reloads system properties, makes a new SOAP connection the current one,
 * and refreshes the version and user name on the LoginClass object. It then marks the connect
 * field as usable or not, depending on whether the server version query reports an error. The
 * nested ConnectValidator reads that mark from the ConnectViewer so form rules can depend on it. A
 * static flag is raised while the panel redraws, so actionPerformed calls made during the redraw
 * do nothing.
 */
package ru.raltezo.common.client.application;

import javax.swing.SwingUtilities;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.raltezo.common.ui.configprop.ConnectViewer;
import ru.raltezo.common.utils.MessagesUtils;
import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.ServicesConnection;
import ru.branerix.common.SysProperties;

public class ChangeConnect extends ActionCalculatedObject {

	public static class ConnectValidator extends Validator {

		static String name = "Возможно подключение";
		static String[] names = new String[] { name };

		@Override
		public String[] getNames() {
			return names;
		}

		@Override
		public boolean validate(String parameters, String name) {
			boolean rez;
			// Answers only for its own name and returns false for any other. With "TRUE" it
			// returns the viewer's connect flag; any other parameters value, null included,
			// returns its negation, so "FALSE" with the flag set gives false.
			if (ConnectValidator.name.equals(name)) {
				rez = ((ConnectViewer) getBeanViewerActionContext().getPresentator().getViewer()).isCanConnect();
				if ("TRUE".equals(parameters)) {
					return rez;
				} else {
					return !rez;
				}
			}
			return false;
		}

	}

	/**
	 * Static, so it is shared by every ChangeConnect instance; it is true only inside the deferred
	 * updateUI call below.
	 */
	static boolean change = false;

	public ChangeConnect() {
	}

	public void actionPerformed(final Object message) {
		if (!change) {
			((ConnectViewer) getContext().getPresentator().getViewer()).setCanConnect(false);
			final FieldPresentation fp = getContext().getPresentator();
			((PanelContext) getContext().getParentContext()).getPanel().updateField(fp);

			ConfigProperties.getInstance().changeConnection((((LoginClass) ((PanelContext) getContext().getParentContext()).getObject()).getConnect()));

			// Order matters: the configuration is switched first, then properties are reloaded,
			// then the connection is rebuilt and made current. The version calls below query this
			// current connection.
			SysProperties.reloadProperties();
			CurrentProxyFactory.setCurrentSOAPConnection(ServicesConnection.getConnection(InitializedVariable.appShortName));

			((LoginClass) ((PanelContext) getContext().getParentContext()).getObject()).setVersion(ChangeUser.getVersionDescription());
			((LoginClass) ((PanelContext) getContext().getParentContext()).getObject()).setUserName((((LoginClass) ((PanelContext) getContext().getParentContext()).getObject()).getConnect().getUserName()));

			final String vers = ChangeUser.getServerVersionDescription();
			// getServerVersionDescription reports failures as text containing "error" in some
			// case, for example "error.unknown.host". Any such text shows the dialog and leaves
			// the flag false.
			if (vers.toLowerCase().indexOf("error") > -1) {
				// The dialog is queued on the Swing event thread instead of being shown inside
				// this handler.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						ChangeUser.factory.runMessageEx(new ErrorMessage("Ошибка входа в систему", new String[] { MessagesUtils.formatMessage(vers) }), new BeanViewerAction[] { new MessageOKButton() });
					}
				});
				((ConnectViewer) getContext().getPresentator().getViewer()).setCanConnect(false);
			} else {
				((ConnectViewer) getContext().getPresentator().getViewer()).setCanConnect(true);
			}

			// The redraw is deferred, and change stays true only for the duration of updateUI.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					change = true;
					((PanelContext) ChangeConnect.this.getContext().getParentContext()).getPanel().updateUI();
					change = false;
				}
			});
		}
	}
}
