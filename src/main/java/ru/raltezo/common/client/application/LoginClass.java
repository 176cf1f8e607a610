/*
 * Holds the login form's data for a bean-viewer dialog whose annotations lay out a header image, a
 * connection selector, the user name, the password and a read-only version field, with
 * LoginOkButton and Cancel as actions. Picking a connection fills the user name from it. The OK
 * action reads the values back into this object, sets result and notifies the ChangeUser given to
 * the constructor.
 */
package ru.raltezo.common.client.application;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.configprop.ConfigPropConnect;
import ru.raltezo.common.ui.configprop.ConfigProperties;
import ru.raltezo.common.ui.configprop.ConnectViewer;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.swing.viewers.SimpleTextViewer;
import ru.branerix.beanviewer.viewer.simple.PasswordViewer;
import ru.branerix.common.SecurityUtils;

@ListView(views = @View(title = "Вход в систему", layoutKeys = "tabSplitPercentLayoutManager", actions = { @ActionViewer(clazz = LoginOkButton.class), @ActionViewer(clazz = Cancel.class) }))
public class LoginClass {

	// The default connection is set first, and this also fills the user name from it.
	public LoginClass(ChangeUser changeUser) {
		this.setConnect(ConfigProperties.getInstance().getDefaultConnect());
		this.changeUser = changeUser;
	}

	private String userName;
	private char[] password;
	// Set to true by LoginOkButton when the user confirms.
	public boolean result = false;
	private String version;
	private ConfigPropConnect connect;
	// Static, so the image read last is shared by every instance.
	private static BufferedImage image = null;
	
	ChangeUser changeUser;


	// Uses header.jpg from the working directory if it exists, otherwise the bundled login image.
	// On IOException the stack trace is printed and the image from an earlier read is returned,
	// which may be null.
	@ListField(fields = @Field(title = "", order = 0, viewer = LoginImageViewer.class, propertiesField = "className=ru.raltezo.common.client.application.LoginImageViewer", propertiesLayout = "cell 0 0, cell 0 1", propertiesUI = {
			"size = 304x112", "minsize=304x112" }))
	public Object getValue() {
		try {
			File file = new File("header.jpg");
			if(file.exists())
				image = ImageIO.read(file);
			else
				image = ImageIO.read(getClass().getResourceAsStream(ResourceStrings.loginImage));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	@ListField(fields = @Field(title = "Подключение", order = 10, propertiesUI = "size=150x19", propertiesLayout = "0/wrap 1/# cell 1 1, w 200# cell 0 1", viewer = ConnectViewer.class, changeAction = ChangeConnect.class, validators = "Возможно подключение:Необходимо выбрать доступное подключение:TRUE"))
	public ConfigPropConnect getConnect() {
		return connect;
	}

	// Replacing the connection also replaces any typed user name with the one stored for that
	// connection.
	public void setConnect(ConfigPropConnect connect) {
		this.connect = connect;
		userName = connect.getUserName();
	}

	@ListField(fields = @Field(title = "Пользователь", order = 20, propertiesLayout = "0/wrap 1/# cell 1 2, w 200# cell 0 2", propertiesUI = { "size=150x19", "defaultfocus=true" }))
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@ListField(fields = @Field(title = "Пароль", viewer = PasswordViewer.class, order = 30, propertiesLayout = "0/wrap 1/# cell 1 3, w 200# cell 0 3", propertiesUI = { "size=150x19" }))
	public char[] getPassword() {
		return password;
	}

	public void setPassword(char[] password) {
		this.password = password;
	}

	@ListField(fields = @Field(title = "Версия", readOnly = true, order = 40, propertiesUI = { "size=150x50", "font=-2" }, propertiesLayout = "0/wrap 1/# cell 1 4, w 200# cell 0 4", viewer = SimpleTextViewer.class))
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	// Turns the password characters into a String and then into bytes in the platform default
	// charset before encrypting; the password must be set, or new String fails on null.
	public String getEncryptPassword() {
		return SecurityUtils.encrypt(new String(getPassword()).getBytes());
	}
}
