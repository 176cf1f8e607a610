package ru.raltezo.common.ui.configprop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

public class ConfigPropertiesTest {

	private UIFactory factory = (UIFactory) SwingFactory.getInstance();

	/** Opens the settings page for the bean and runs its page button of the given class. */
	private void press(ConfigProperties bean, Class<?> button) {
		factory.newPage(ConfigProperties.class, ConfigProperties.class, bean, null);
		UISetter panel = factory.getCurrentPanel();
		for (Object a : panel.getActions())
			if (button.isInstance(a))
				((BeanViewerAction) a).actionPerformed(null);
		factory.backward();
	}

	@Test
	public void savedSettingsAreReadBack() throws Exception {
		File file = File.createTempFile("test", "_infor.prop");
		ConfigProperties saved = new ConfigProperties();
		saved.setFileName(file.getPath());
		saved.setListConnect(new ArrayList<ConfigPropConnect>());
		ConfigPropConnect c = new ConfigPropConnect();
		c.setName("local");
		c.setUrl("http://localhost:8090/services");
		c.setOrder(1);
		saved.getListConnect().add(c);
		saved.setListProp(new ArrayList<ConfigProp>());
		ConfigProp password = new ConfigProp();
		password.setName("user.password");
		password.setValue("secret");
		saved.getListProp().add(password);
		press(saved, SaveButton.class);

		ConfigProperties read = new ConfigProperties();
		read.setFileName(file.getPath());
		press(read, InitButton.class);
		assertEquals(1, read.getListConnect().size());
		assertEquals("local", read.getDefaultConnect().getName());
		assertEquals("http://localhost:8090/services", read.getListConnect().get(0).getUrl());
		// the password is stored encrypted, and blanked when read back for editing
		assertNotEquals("secret", saved.getListProp().get(0).getValue());
		assertEquals("", read.getListProp().get(0).getValue());
	}
}
