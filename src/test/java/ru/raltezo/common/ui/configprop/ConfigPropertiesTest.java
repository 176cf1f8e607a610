/*
 * Exercises the settings page for a properties file of connections and extra properties. Each step
 * puts a bean on a new page, runs one of its page buttons and closes the page again. Saving writes
 * the file, initialising reads it into the bean, and the tests check both the beans and the file
 * loaded with java.util.Properties. Every test works on its own temporary file.
 */
package ru.raltezo.common.ui.configprop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.common.SecurityUtils;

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
		// Saving twice must still leave the password encrypted only once: the file holds a single
		// encrypt of the plain text.
		press(saved, SaveButton.class);
		assertEquals(SecurityUtils.encrypt("secret".getBytes()), load(file).getProperty("user.password"));

		ConfigProperties read = new ConfigProperties();
		read.setFileName(file.getPath());
		press(read, InitButton.class);
		assertEquals(1, read.getListConnect().size());
		// The only connection read becomes the default.
		assertEquals("local", read.getDefaultConnect().getName());
		assertEquals("http://localhost:8090/services", read.getListConnect().get(0).getUrl());
		// the password is stored encrypted, and blanked when read back for editing
		assertNotEquals("secret", saved.getListProp().get(0).getValue());
		assertEquals("", read.getListProp().get(0).getValue());
	}

	/** A second file read takes its own default; a key that only starts like a connection key stays an extra property. */
	@Test
	public void eachFileReadGivesItsOwnDefault() throws Exception {
		ConfigProperties read = new ConfigProperties();
		// Numbered keys name1 and url1 make one connection; soap.services.url and loadLastConfig
		// are the file's other settings.
		read.setFileName(file("loadLastConfig=true\nname1=a\nurl1=http://a/services\nsoap.services.url=http://a/services\n").getPath());
		press(read, InitButton.class);
		assertEquals("a", read.getDefaultConnect().getName());
		// Here soap.services.url differs from the file's own connection, and name.note starts like
		// a name key but has no number.
		File b = file("loadLastConfig=true\nname2=b\nurl2=http://b/services\nname.note=main office\nsoap.services.url=http://old/services\n");
		read.setFileName(b.getPath());
		press(read, InitButton.class);
		// Reading the second file replaces the first file's connection instead of adding to it.
		assertEquals(1, read.getListConnect().size());
		assertEquals("b", read.getDefaultConnect().getName());
		assertEquals("name.note", read.getListProp().get(0).getName());
		press(read, SaveButton.class);
		// After saving, soap.services.url holds the default connection's url, and name.note is
		// kept as written.
		assertEquals("http://b/services", load(b).getProperty("soap.services.url"));
		assertEquals("main office", load(b).getProperty("name.note"));
	}

	/** As in the settings program, with no session: a password read back blank stops the save with a message. */
	@Test
	public void aBlankPasswordIsNotSaved() throws Exception {
		final ConfigProperties read = new ConfigProperties();
		// The file holds an encrypted password, which reading blanks.
		File f = file("name1=a\nurl1=http://a/services\nuser.password=" + SecurityUtils.encrypt("secret".getBytes()) + "\n");
		read.setFileName(f.getPath());
		press(read, InitButton.class);
		// The session factory is cleared for the press and put back in finally, so later tests
		// keep their session even if the press throws.
		UIFactory session = InitializedVariable.factory;
		InitializedVariable.factory = null;
		try {
			Pages.answering(() -> press(read, SaveButton.class), 0);
		} finally {
			InitializedVariable.factory = session;
		}
		// The file still holds the original encrypted value, so the blank did not overwrite it.
		assertEquals(SecurityUtils.encrypt("secret".getBytes()), load(f).getProperty("user.password"));
	}

	private static File file(String text) throws Exception {
		File f = File.createTempFile("test", "_infor.prop");
		// ISO-8859-1 matches the encoding Properties.load uses when reading a byte stream.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return f;
	}

	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}
}
