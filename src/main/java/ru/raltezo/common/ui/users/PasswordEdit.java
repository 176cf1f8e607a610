/*
 * Holds the state of the login and password change form, with a save action gated by the
 * "UserWS:changeUserPassword" check and a cancel action. The annotated getters define the fields
 * in order 10 to 50, with user name and message read-only. Passwords stay as char arrays until
 * getEncryptNewPassword or getEncryptNewPassword2 turns them into encrypted strings. The two
 * result flags are plain holders set from outside. beforeShow shows or hides the one-time password
 * field depending on oneself.
 */
package ru.raltezo.common.ui.users;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.users.buttons.OkSavePassword;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.simple.PasswordViewer;
import ru.branerix.common.SecurityUtils;

@ListView(views = { 
@View(title = "Изменение логина/пароля", actions = {
		@ActionViewer(clazz = OkSavePassword.class, checks = @Check(checkId = "UserWS:changeUserPassword")),
		@ActionViewer(clazz = Cancel.class) })
})
public class PasswordEdit {
	// Both result flags start false rather than null, so reading them before any setter runs gives
	// false.
	Boolean rezultPSWOk = false;
	Boolean rezultNameOk = false;
	// Unboxed by the if in beforeShow, so it must not be null when the panel is shown; the
	// constructor always sets it from a primitive.
	Boolean oneself;
	String userName;
	String newUserName;
	// Starts as a single space rather than null, so the read-only message field has text before
	// any message is set.
	String message = " ";
	String  onetimePsw;
	// Passwords come in as char arrays through PasswordViewer and become Strings only inside the
	// encrypt getters.
	char[] newPassword;
	char[] newPassword2;
	public PasswordEdit(String name, boolean oneself) {
		userName = name;
		this.oneself = oneself;
	}

	@ListField(fields = @Field(title = "Пользователь", order = 10, panels = {}, readOnly = true))
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@ListField(fields = @Field(title = "", order = 20,panels = {},readOnly = true, propertiesUI = "border=false"))
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@ListField(fields = @Field(title = "Новый логин", order = 25, propertiesUI = "size=150x19"))
	public String getNewUserName() {
		return newUserName;
	}

	public void setNewUserName(String newUserName) {
		this.newUserName = newUserName;
	}


	@ListField(fields = @Field(title = "Пароль", order = 30,
			viewer = PasswordViewer.class, propertiesUI = "size=150x19"))
	public char[] getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(char[] newPassword) {
		this.newPassword = newPassword;
	}

	@ListField(fields = @Field(title = "Пароль еще раз", order = 40, viewer = PasswordViewer.class, propertiesUI = "size=150x19"))
	public char[] getNewPassword2() {
		return newPassword2;
	}

	public void setNewPassword2(char[] newPassword2) {
		this.newPassword2 = newPassword2;
	}

	@ListField(fields = @Field(title = "Одноразовый пароль", order = 50, propertiesUI = {"size=150x19","hint=Вводить только при подключении к СУДИС"}))
	public String getOnetimePsw() {
		return onetimePsw;
	}

	public void setOnetimePsw(String onetimePsw) {
		this.onetimePsw = onetimePsw;
	}
	public String getEncryptNewPassword() {
		// Builds a String from the chars, takes its bytes in the platform default charset and
		// passes them to SecurityUtils.encrypt; a null newPassword makes new String throw
		// NullPointerException.
		return SecurityUtils.encrypt(new String(getNewPassword()).getBytes());
	}

	public String getEncryptNewPassword2() {
		// Same conversion for the repeat field, so the two encrypted results can be compared when
		// both entries match.
		return SecurityUtils.encrypt(new String(getNewPassword2()).getBytes());
	}
	public Boolean getRezultPSWOk() {
		return rezultPSWOk;
	}

	public void setRezultPSWOk(Boolean rezultOk) {
		this.rezultPSWOk = rezultOk;
	}

	public Boolean getRezultNameOk() {
		return rezultNameOk;
	}

	public void setRezultNameOk(Boolean rezultOnlyName) {
		this.rezultNameOk = rezultOnlyName;
	}
	public Boolean getOneself() {
		return oneself;
	}

	public void setOneself(Boolean oneself) {
		this.oneself = oneself;
	}
	public void beforeShow(PanelContext pc) {
		BeanPanel panel = (BeanPanel) pc.getPanel();
		FieldPresentation fieldU = panel.getPresentatorForName("onetimePsw");
		// The field is first made visible on every show, so hiding it for one call does not carry
		// over to a later call where oneself is false.
		panel.setVisibleToField(fieldU, true);
		// the one-time password field is hidden when users change their own password
		if (getOneself())
			panel.setVisibleToField(fieldU, false);
	}
}
