package ru.raltezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.tools.ToolProvider;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.AppRun;
import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.CommonPlugin;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.Message;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.common.SecurityUtils;
import ru.branerix.ws.objects.core.entities.User;

/** The pages as a user works them, for the tests: logins, pages, fields, list rows, buttons and the dialogs they open. */
public class Pages {

	/** Messages are recorded, not shown (a message's first button is pressed); what would open in the browser is kept. */
	public static final List<String> messages = new ArrayList<String>();
	public static final ByteArrayOutputStream shown = new ByteArrayOutputStream();
	public static final SwingFactory f = new SwingFactory() {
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

	public interface Match {
		boolean is(Object row);
	}

	/** Starts the server and logs admin in, with f (one panel) as the client's factory until restore(). */
	public static void login() throws Exception {
		TestServer.start();
		saved = InitializedVariable.factory;
		InitializedVariable.factory = f;
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		assertTrue(login("admin", "admin"));
	}

	public static void restore() {
		InitializedVariable.factory = saved;
	}

	public static boolean login(String name, String password) {
		return login(f, name, password);
	}

	/** A login as the login page makes it; true when the user is let in. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static boolean login(UIFactory<?> factory, String name, String password) {
		final boolean[] ok = { false };
		new ChangeUser(new AppRun() {
			public void runApp(ChangeUser changeUser) {
				ok[0] = changeUser.rezult;
			}
		}, (UIFactory) factory, name, encrypt(password));
		return ok[0];
	}

	public static String encrypt(String password) {
		return SecurityUtils.encrypt(password.getBytes());
	}

	/** A user added in the session's context. */
	public static User addUser(String name, Integer status, String password) {
		User u = new User();
		u.setName(name);
		u.setActivityStatus(status);
		return ((UserWSProxy) CurrentProxyFactory.getProxy(User.class)).addUser(InitializedVariable.context, u, encrypt(password));
	}

	/** Today + days at hh:mm. */
	public static Date day(int days, int hh, int mm) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hh);
		c.set(Calendar.MINUTE, mm);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void open(final Object bean) throws Exception {
		messages.clear();
		edt(() -> f.newPage(bean.getClass(), bean.getClass(), bean, null));
	}

	public static BeanPanel<?> page() {
		return (BeanPanel<?>) f.getCurrentPanel();
	}

	public static FieldViewer<?> viewer(String property) {
		return page().getPresentatorForName(property).getViewer();
	}

	public static ListViewer<?> list(String property) {
		return (ListViewer<?>) viewer(property);
	}

	/** The rows of a list field, as a copy. */
	public static List<?> rows(String property) {
		List<?> l = (List<?>) viewer(property).getValue();
		List<Object> r = new ArrayList<Object>();
		for (int i = 0; i < l.size(); i++)
			r.add(l.get(i));
		return r;
	}

	public static Object row(String property, Match m) {
		for (Object o : rows(property))
			if (m.is(o))
				return o;
		return null;
	}

	public static String last() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public static void set(final String property, final Object value) throws Exception {
		edt(() -> viewer(property).setValue(value));
	}

	/** What a user edit does: the value, then the field's change actions (a directory field runs them itself). */
	public static void type(String property, Object value) throws Exception {
		final FieldViewer<?> v = viewer(property);
		edt(() -> {
			v.setValue(value);
			if (!(v instanceof ExtendedDirectoryViewer))
				v.changeActionAllPerformed(null);
		});
	}

	/** Selects the rows of a list field that match; at least one must. */
	public static void select(String property, Match m) throws Exception {
		final ListViewer<?> l = list(property);
		final List<?> rows = rows(property);
		final List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < rows.size(); i++)
			if (m.is(rows.get(i)))
				found.add(i);
		assertTrue("no row to select in " + property, !found.isEmpty());
		edt(() -> {
			l.getTM().clearSelection();
			for (int i : found)
				l.getTM().addRowSelectionInterval(i, i);
		});
	}

	/** Selects the first node of the menu tree with that name. */
	public static void selectNode(final String name) throws Exception {
		final JTree tree = (JTree) ((JScrollPane) viewer("menu").getComponent(false, false)).getViewport().getView();
		edt(() -> {
			for (int i = tree.getRowCount() - 1; i >= 0; i--)
				if (name.equals(((Menu) ((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject()).getName()))
					tree.setSelectionRow(i);
		});
	}

	/** Presses a page button; a page is shown after it. */
	public static void click(Class<?> c) throws Exception {
		perform(page().getActions(), c);
	}

	/** Presses a button of the toolbar of the list field "items". */
	public static void clickList(Class<?> c) throws Exception {
		clickList("items", c);
	}

	public static void clickList(String property, Class<?> c) throws Exception {
		perform(list(property).getActions(), c);
	}

	private static void perform(Iterable<? extends BeanViewerAction<?>> actions, Class<?> c) throws Exception {
		for (final BeanViewerAction<?> a : actions)
			if (a.getClass() == c) {
				// as a click: a button that asks for validation runs only on a valid form
				edt(() -> {
					String err = a.isFormValidatorAcceptor() ? page().validateForm() : null;
					if (err != null)
						messages.add(err);
					else
						a.actionPerformed(null);
				});
				assertNotNull(page());
				return;
			}
		throw new AssertionError("no action " + c.getSimpleName());
	}

	/** Presses a button of a field's toolbar (a list's own, else a new one in the field's context). */
	public static void clickField(String property, Class<?> c) throws Exception {
		FieldViewer<?> v = viewer(property);
		BeanViewerAction<?> found = null;
		if (v instanceof ListViewer)
			for (BeanViewerAction<?> a : ((ListViewer<?>) v).getActions())
				if (a.getClass() == c)
					found = a;
		if (found == null) {
			found = (BeanViewerAction<?>) c.newInstance();
			found.setContext(v.getViewerContext());
		}
		final BeanViewerAction<?> a = found;
		edt(() -> a.actionPerformed(null));
	}

	/** Presses a field button and answers its dialogs in turn (see answering). */
	public static void answer(final String property, final Class<?> button, final Object... answers) throws Exception {
		answering(() -> {
			try {
				clickField(property, button);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, answers);
	}

	/** Runs the job on another thread and answers its dialogs in turn: a text for an input box, a button's index for a message, a file or folder for a chooser. */
	public static void answering(Runnable job, final Object... answers) throws Exception {
		Thread t = new Thread(job);
		t.start();
		int next = 0;
		for (int i = 0; i < 400 && t.isAlive(); i++) {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && next < answers.length) {
					final Object a = answers[next];
					final JOptionPane pane = find(w, JOptionPane.class);
					final JFileChooser ch = find(w, JFileChooser.class);
					if (a instanceof String && pane != null && pane.getWantsInput() || a instanceof Integer && pane != null || a instanceof File && ch != null) {
						next++;
						edt(() -> {
							if (ch != null) {
								ch.setSelectedFile((File) a);
								ch.setSelectedFiles(new File[] { (File) a });
								ch.approveSelection();
							} else if (a instanceof Integer)
								pane.setValue(pane.getOptions()[(Integer) a]);
							else {
								pane.setInputValue(a);
								pane.setValue(JOptionPane.OK_OPTION);
							}
						});
					}
				}
			t.join(50);
		}
		t.join();
		assertEquals("dialogs answered", answers.length, next);
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component x : c.getComponents()) {
			if (type.isInstance(x))
				return (T) x;
			T found = x instanceof java.awt.Container ? find((java.awt.Container) x, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The example plugin classes of src/test/plugins/<pkg> compiled against the client and packed as a plugin jar
	 * with that main class and the further manifest attributes (name, value, ...).
	 */
	public static byte[] pluginJar(String pkg, String mainClass, String... attributes) throws Exception {
		File out = Files.createTempDirectory("plugin").toFile();
		List<String> args = new ArrayList<String>(Arrays.asList("-encoding", "UTF-8", "-nowarn", "-d", out.getPath(), "-cp",
				System.getProperty("java.class.path") + File.pathSeparator + location(CommonPlugin.class) + File.pathSeparator + location(Logger.class)));
		for (File src : new File("src/test/plugins/" + pkg).listFiles())
			args.add(src.getPath());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().putValue("Main-PluginClass", mainClass);
		for (int i = 0; i + 1 < attributes.length; i += 2)
			mf.getMainAttributes().putValue(attributes[i], attributes[i + 1]);
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		JarOutputStream jo = new JarOutputStream(jar, mf);
		for (File c : new File(out, pkg).listFiles()) {
			jo.putNextEntry(new JarEntry(pkg + "/" + c.getName()));
			jo.write(Files.readAllBytes(c.toPath()));
		}
		jo.close();
		return jar.toByteArray();
	}

	private static String location(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
