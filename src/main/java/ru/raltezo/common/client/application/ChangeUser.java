/*
 * Authenticates a user against the server and then starts the application. Construction runs
 * processing, which either signs in at once on the default connection with the given login and
 * password, or shows the LoginClass form, whose completion calls result. signIn checks the user
 * with checkExtUser, fills the shared invocation context, and writes logout/login events when the
 * user or connection changed. Then, unless an exception is thrown, it passes control to
 * AppRun.runApp, which reads rezult. Almost all state is static: the current and previous user,
 * connection name, SOAP connection, context, password and UI factory, so every instance shares it.
 */
package ru.raltezo.common.client.application;

import com.ctc.wstx.exc.WstxIOException;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.httpclient.URIException;
import org.apache.log4j.Logger;

import ru.raltezo.common.core.CommonMethods;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.raltezo.common.ui.users.ActivityStatusViewer;
import ru.raltezo.common.utils.MessagesUtils;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.client.ServicesConnection;
import ru.branerix.client.soap.SOAPException;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.client.soap.proxy.core.RightsOwner2DisableWSProxy;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.business.ApplicationException;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;
import ru.branerix.ws.objects.core.entities.User;

public class ChangeUser {

	/**
	 * True only after signIn succeeds; runApp decides from this value whether to continue.
	 */
	public boolean rezult = false;
	public static String userName = "";
	/**
	 * перменная для хранения предыдущего логина пользователя
	 */
	private static String oldUserName = null;
	/**
	 * перменная для хранения предыдущего имени подключения
	 */
	private static String oldConnectionName = null;
	/**
	 * перменная для хранения предыдущего соединения с сервером
	 */
	private static ServicesConnection oldSOAPConnection = null;
	/**
	 * переменная для хранения предыдущего контекста подключения
	 */
	private static InvocationContext oldContext = null;
	/**
	 * Kept as received from the constructor or the login form and placed as-is into the invocation
	 * contexts as the password.
	 */
	public static String encryptPassword = null;
	static Logger logger = Logger.getLogger(ChangeUser.class);

	private static String version=null;
	
	/**
	 * Set by processing and shared with static code: checkExtUser shows the admin notice through
	 * it, and ChangeConnect shows connection errors through it.
	 */
	public static UIFactory factory;
	AppRun app;

	/**
	 * Both constructors do all their work in processing. Only when username and psw are both
	 * non-null is the form skipped.
	 */
	public <T> ChangeUser(AppRun app, UIFactory<T> factory, String username, String psw) {
		this.app = app;
		processing(factory, username, psw);
	}

	public <T> ChangeUser(AppRun app, UIFactory<T> factory) {
		this.app = app;
		processing(factory, null, null);
	}

	/**
	 * If the form result is false, rezult stays false and runApp is not called. Otherwise the
	 * previous user and connection are saved before being overwritten, so signIn can tell whether
	 * they changed.
	 */
	public void result() {
		if (!login.result) {
			rezult = false;
			return;
		}
		oldUserName = userName;
		oldConnectionName = InitializedVariable.getConnectionName();
		userName = login.getUserName();
		encryptPassword = login.getEncryptPassword();
		// "<неизвестно>" is treated by signIn as always changed, so the login event is always
		// logged in that case.
		InitializedVariable.setConnectionName(login.getConnect() == null ? "<неизвестно>" : login.getConnect().getName());

		signIn();
	}

	/**
	 * Key under which InitializedVariable keeps the shared invocation context used by signIn.
	 */
	String keyPage = "";
	LoginClass login;

	public void signIn() {
		try {
			String rez = "";
			// An empty result means the user passed the check; any other value is a message key or
			// text, shown through MessagesUtils.
			rez = checkExtUser(userName, encryptPassword, CurrentProxyFactory.getCurrentSOAPConnection());
			if (!rez.equals("")) {
				factory.runMessageEx(new ErrorMessage("Ошибка входа в систему", new String[] { MessagesUtils.formatMessage(rez) }), new BeanViewerAction[] { new MessageOKButton() });
				// On failure the stored user and user name are cleared and rezult is false. runApp
				// is still called below, so the application can react, for example by exiting.
				InitializedVariable.setUser(null);
				userName = null;
				rezult = false;
			} else {
				// Only after a successful check are the credentials, computer name and IP written
				// into the shared context. That context is then used to fetch the User again.
				InitializedVariable.getContext(keyPage).setUserName(userName);
				InitializedVariable.getContext(keyPage).setPassword(encryptPassword);
				InitializedVariable.getContext(keyPage).setInitiator(CommonMethods.getComputerName());
				InitializedVariable.getContext(keyPage).setClientIPAddress(CommonMethods.getIPAdress());

				InitializedVariable.setUser(new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection()).getUser(InitializedVariable.getContext(keyPage)));
				// Events are written only when the user name or connection name differs from what
				// result saved, or when the connection name is the placeholder. Signing in again
				// with the same user on the same connection logs nothing. On the direct path
				// oldUserName starts as null, so the first sign-in is logged.
				if (!userName.equals(oldUserName) || !InitializedVariable.getConnectionName().equals(oldConnectionName) || "<неизвестно>".equals(InitializedVariable.getConnectionName())) {
					// A logout record is written only for a non-blank previous user and a stored
					// previous context, using the previous connection.
					if (oldUserName != null && !"".equals(oldUserName.trim()) && oldContext != null && oldContext != null) {
						saveExtEventLog("Выполнен выход из системы", oldSOAPConnection, oldContext, oldUserName);
					}
					saveExtEventLog("Выполнен вход в систему", CurrentProxyFactory.getCurrentSOAPConnection(), InitializedVariable.getContext(keyPage));
					// The current connection and context are remembered so the next change can log
					// the logout against them.
					oldSOAPConnection = CurrentProxyFactory.getCurrentSOAPConnection();
					oldContext = InitializedVariable.getContext(keyPage);
				}
				rezult = true;
			}

			app.runApp(this);
		} catch (Exception e) {
			ErrorHandler.error(e);
		}
	}

	/**
	 * Обработка данных пользователя при аутентификации
	 * 
	 * @param factory
	 *            Factory
	 * @param username
	 *            логин пользователя, если null - показывается окно входа
	 * @param psw
	 *            пароль пользователя, если null - показывается окно входа
	 */
	private <T> void processing(UIFactory<T> factory, String username, String psw) {
		// Registered before any form is shown, so the login form's rules can refer to the
		// validator.
		Validator.register(ChangeConnect.ConnectValidator.class);
		ChangeUser.factory = factory;
		try {
			if (username != null && psw != null) {
				ChangeUser.userName = username;
				ChangeUser.encryptPassword = psw;
				// The direct path always uses the default connection from ConfigProperties.
				InitializedVariable.setConnectionName(ConfigProperties.getInstance().getDefaultConnect().getName());
				signIn();
			} else {
				// On the form path, signIn runs later from result, once the form completes.
				login = new LoginClass(this);

				login.setVersion(getVersionDescription());

				factory.newPage(LoginClass.class, LoginClass.class, login, null);
			}
		} catch (Exception e) {
			ErrorHandler.error(e);
		}
	}

	/**
	 * Стандартная процедура записи в журнал событий
	 * 
	 * @param st
	 *            String
	 * @param soapConn
	 *            ServicesConnection
	 * @param context
	 *            InvocationContext
	 */
	public static void saveExtEventLog(String st, ServicesConnection soapConn, InvocationContext context) {
		saveExtEventLog(st, soapConn, context, null);
	}

	/**
	 * Стандартная процедура записи в журнал событий
	 * 
	 * @param st
	 *            String
	 * @param soapConn
	 *            ServicesConnection
	 * @param context
	 *            InvocationContext
	 * @param userName
	 *            String
	 */
	public static void saveExtEventLog(String st, ServicesConnection soapConn, InvocationContext context, String userName) {
		String name = userName;
		// Falls back to the context's user name when no name, or only a blank one, is passed.
		if (name == null || name.trim().equals("")) {
			name = context.getUserName();
		}
		EventLogWSProxy eventLogWSProxy = new EventLogWSProxy(soapConn);
		// The source text has the form "Клиент - <computer name> (<IP address>) ".
		eventLogWSProxy.loggingEvent(context, new Date(), name, "Клиент".concat(" - ").concat(CommonMethods.getComputerName()).concat(" (").concat(CommonMethods.getIPAdress().concat(") ")), st);
	}

	/**
	 * Проверка пользователя в базе
	 * 
	 * @param userName
	 *            String
	 * @param encryptPassword
	 *            String
	 * @param soapConn
	 *            ServicesConnection
	 * @return String
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws Exception
	 * @throws ApplicationException 
	 */
	public static String checkExtUser(String userName, String encryptPassword, ServicesConnection soapConn) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
			IOException, ClassNotFoundException, Exception, ApplicationException {
		SecurityWSProxy securityProxy = new SecurityWSProxy(soapConn);
		String rez = "";
		User user = null;
		// A separate context is built from the arguments; the shared context is filled only by
		// signIn, after a successful check.
		InvocationContext context = new InvocationContext();
		context.setUserName(userName);
		context.setPassword(encryptPassword);
		context.setInitiator(CommonMethods.getComputerName());
		context.setClientIPAddress(CommonMethods.getIPAdress());

		try {
			user = securityProxy.getUser(context);
			if (user != null) {
				// A found but inactive user is refused and the refusal is logged; the returned key
				// is "user.access.denied".
				if (user.getActivityStatus().intValue() != User.ACTIVE) {
					user = null;
					rez = "user.access.denied"; //$NON-NLS-1$
					saveExtEventLog("Запрещен вход в программу", soapConn, context);
				} else {
					if (userName.equals("admin")) {
						SimpleObject[] list = securityProxy.getListCausesDisconnect(context);
						// For admin, when the server returns disconnect causes, the notice uses
						// the first entry. The part before "==" is appended unless it is blank or
						// "null", so a name "X==Y" appends "X".
						if (list != null && list.length > 0) {
							String mess = "Были ошибки входа для пользователя admin.\nПосмотреть можно в 'Журнале событий'\n";
							String[] hh = list[0].getName().split("==");
							if (hh[0] != null && !hh[0].trim().equals("") && !hh[0].trim().equals("null")) {
								mess = mess.concat("Последний вход с ошибкой - ").concat(hh[0]);
							}
							// A failure to close the disabling record is ignored, so the notice is
							// still shown.
							try {
								RightsOwner2DisableWSProxy wsProxy = CurrentProxyFactory.getProxy(RightsOwner2Disable.class);
								wsProxy.closeRightsOwner2Disable(context, user.getId(), new Date());
							} catch (Exception e) {
							}
							factory.runMessageEx(new InfoMessage("Внимание!", new String[] { mess }), new BeanViewerAction[] { new MessageOKButton() });
						}
					}

					InitializedVariable.setUser(user);
				}
			} else {
				// A null user means wrong credentials; the stored user is cleared and
				// "user.password.incorrect" is returned.
				InitializedVariable.setUser(user);
				rez = "user.password.incorrect"; //$NON-NLS-1$
			}
		} catch (SOAPException apE) {
			// The SOAP fault code is preferred, with the exception message as a fallback. For
			// "invocation.denied" the detail message is read as a status number, with 5 as the
			// default when it does not parse, and the status name is put into the message.
			rez = apE.getFaultCode();
			if (rez == null) {
				rez = apE.getMessage();
			}
			Logger.getLogger("Error! ").error(apE.getMessage());
			if (rez.equals("invocation.denied")) {
				Integer ind = 5;
				try {
					ind = Integer.valueOf(apE.getDetailMessage().trim());
				} catch (Exception e) {
				}
				String str = ActivityStatusViewer.getNameStatus(ind);
				rez = "Временное отключение \n - ".concat(str);
			}
		}
		if (user == null) {
			userName = null;
		}

		return rez;
	}

	/**
	 * Cached after the first successful read. A failed read leaves it null, so the next call
	 * retries.
	 */
	private static String versClient = null;

	/**
	 * Получить версию приложения
	 * 
	 * @return String
	 */
	public static String getVersionDescription() {

		// The result looks like "клиент: 1.2; сервер: 3.4". If the server part contains "error" it
		// becomes "?????", and a missing client version becomes "<неизвестно>".
		StringBuilder sb = new StringBuilder("клиент: ");
		if (versClient == null) {
			// If version.prop is absent the stream is null, Properties.load throws, and the catch
			// leaves the version unknown.
			try (InputStream in = ChangeUser.class.getResourceAsStream("/version.prop")) {
				Properties p = new Properties();
				p.load(in);
				versClient = p.getProperty("version");
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				versClient = null;
			}
		}
		sb.append(versClient == null ? "<неизвестно>" : versClient);
		
		sb.append("; сервер: ");
		String vers = getServerVersionDescription();
		if (vers.toLowerCase().indexOf("error") > -1) {
			vers = "?????";
		}
		sb.append(vers);

		version=sb.toString();
		
		return version;
	}

	/**
	 * Returns the server version, or on failure a code or "Error." plus the message. The cause
	 * checks run in order, so a later match overrides an earlier one. The last check maps a
	 * cause-less "404 error" message to error.transport.error.
	 */
	public static String getServerVersionDescription() {
		String rez = "";
		try {
			rez = CurrentProxyFactory.getCurrentSOAPConnection().getVersion();
		} catch (Exception e) {
			Logger.getLogger("Error on get server version!. ").error(e.getMessage());
			rez = "Error." + e.getMessage();
			if (e.getCause() instanceof ConnectException) {
				rez = "error.connection.refused";
			}
			if (e.getCause() instanceof UnknownHostException) {
				rez = "error.unknown.host";
			}
			if (e.getCause() instanceof URIException) {
				rez = "error.absolute.path.not.valid";
			}
			if (e.getCause() instanceof WstxIOException) {
				rez = "error.socket.write.error";
			}
			if (e.getCause() == null && e.getMessage() != null && e.getMessage().toLowerCase().indexOf("404 error") > 0) {
				rez = "error.transport.error";
			}
		}
		return rez;
	}

}
