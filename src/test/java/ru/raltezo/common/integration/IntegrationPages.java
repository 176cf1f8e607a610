package ru.raltezo.common.integration;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.apache.log4j.Logger;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.client.application.AppRun;
import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.Message;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.common.SecurityUtils;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.TuningEntity;

/** The integration pages as the admin works them (tests of J38, J39), and the example plugins of src/test/plugins. */
class IntegrationPages {

	/** Messages are recorded, not shown (a message's first button is pressed); what the client would show in the browser is kept. */
	static final List<String> messages = new ArrayList<String>();
	static final ByteArrayOutputStream shown = new ByteArrayOutputStream();
	static final SwingFactory f = new SwingFactory() {
		@Override
		public void runMessageEx(Object message, BeanViewerAction[] buttons) {
			messages.add(message instanceof Message ? ((Message) message).getText() : String.valueOf(message));
			if (buttons != null && buttons.length > 0)
				buttons[0].actionPerformed(null);
		}

		@Override
		public OutputStream browse(String extension) {
			shown.reset();
			return shown;
		}
	};
	private static UIFactory<?> saved;
	private static Map<String, Plugins> plugins;

	static void login() throws Exception {
		TestServer.start();
		saved = InitializedVariable.factory;
		InitializedVariable.factory = f;
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		new ChangeUser(new AppRun() {
			public void runApp(ChangeUser changeUser) {
			}
		}, (UIFactory) f, "admin", SecurityUtils.encrypt("admin".getBytes()));
	}

	static void restore() {
		InitializedVariable.factory = saved;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void open(final Object bean) throws Exception {
		messages.clear();
		edt(() -> f.newPage(bean.getClass(), bean.getClass(), bean, null));
	}

	static BeanPanel<?> page() {
		return (BeanPanel<?>) f.getCurrentPanel();
	}

	static ListViewer<?> list(String property) {
		return (ListViewer<?>) page().getPresentatorForName(property).getViewer();
	}

	static List<String> names(String property) {
		List<String> l = new ArrayList<String>();
		for (Object o : (List<?>) list(property).getValue())
			l.add(((TuningEntity) o).getName());
		return l;
	}

	static void set(final String property, final Object value) throws Exception {
		edt(() -> page().getPresentatorForName(property).getViewer().setValue(value));
	}

	static void select(String property, String name) throws Exception {
		final int i = names(property).indexOf(name);
		final ListViewer<?> l = list(property);
		edt(() -> l.getTM().setRowSelectionInterval(i, i));
	}

	static void click(Class<?> c) throws Exception {
		perform(page().getActions(), c);
	}

	static void clickList(String property, Class<?> c) throws Exception {
		perform(list(property).getActions(), c);
	}

	private static void perform(Iterable<? extends BeanViewerAction<?>> actions, Class<?> c) throws Exception {
		for (final BeanViewerAction<?> a : actions)
			if (a.getClass() == c) {
				edt(() -> a.actionPerformed(null));
				return;
			}
		throw new AssertionError("no action " + c.getSimpleName());
	}

	/** The example plugin "example-import" or "example-export": compiled from src/test/plugins, packed and uploaded once. */
	static synchronized Plugins plugin(String name) throws Exception {
		if (plugins == null) {
			File out = Files.createTempDirectory("plugins").toFile();
			List<String> args = new ArrayList<String>(Arrays.asList("-encoding", "UTF-8", "-nowarn", "-d", out.getPath(), "-cp",
					System.getProperty("java.class.path") + File.pathSeparator + location(CommonIntegration.class) + File.pathSeparator + location(Logger.class)));
			for (File src : new File("src/test/plugins/example/integration").listFiles())
				args.add(src.getPath());
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
			PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
			plugins = new HashMap<String, Plugins>();
			for (String k : new String[] { "Import", "Export" }) {
				Manifest mf = new Manifest();
				mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
				mf.getMainAttributes().putValue("Main-PluginClass", "example.integration.Example" + k);
				ByteArrayOutputStream jar = new ByteArrayOutputStream();
				JarOutputStream jo = new JarOutputStream(jar, mf);
				for (File c : new File(out, "example/integration").listFiles()) {
					jo.putNextEntry(new JarEntry("example/integration/" + c.getName()));
					jo.write(Files.readAllBytes(c.toPath()));
				}
				jo.close();
				String n = "example-" + k.toLowerCase();
				plugins.put(n, proxy.importPlugin(InitializedVariable.context, n, jar.toByteArray()));
			}
		}
		return plugins.get(name);
	}

	private static String location(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
