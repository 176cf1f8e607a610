package ru.raltezo.common.ui.menu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.client.application.AppRun;
import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.Message;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.common.SecurityUtils;

/** The pages of the class list and the menu editor as the admin works them (tests of J26, J28, J29). */
public class Pages {

	/** Messages are recorded, not shown; a message's first button is pressed. */
	public static final List<String> messages = new ArrayList<String>();
	public static final SwingFactory f = new SwingFactory() {
		@Override
		public void runMessageEx(Object message, BeanViewerAction[] buttons) {
			messages.add(message instanceof Message ? ((Message) message).getText() : String.valueOf(message));
			if (buttons != null && buttons.length > 0)
				buttons[0].actionPerformed(null);
		}
	};

	public interface Match {
		boolean is(Object row);
	}

	public static void login() throws Exception {
		TestServer.start();
		InitializedVariable.factory = f;
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		new ChangeUser(new AppRun() {
			public void runApp(ChangeUser changeUser) {
			}
		}, (UIFactory) f, "admin", SecurityUtils.encrypt("admin".getBytes()));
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

	public static List<?> rows(String property) {
		return (List<?>) viewer(property).getValue();
	}

	public static Object row(String property, Match m) {
		for (Object o : rows(property))
			if (m.is(o))
				return o;
		return null;
	}

	public static void set(final String property, final Object value) throws Exception {
		edt(() -> viewer(property).setValue(value));
	}

	/** Selects the rows of a list field that match. */
	public static void select(String property, Match m) throws Exception {
		final ListViewer<?> l = (ListViewer<?>) viewer(property);
		final List<?> rows = rows(property);
		edt(() -> {
			l.getTM().clearSelection();
			for (int i = 0; i < rows.size(); i++)
				if (m.is(rows.get(i)))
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

	/** Presses a page button. */
	public static void click(Class<?> c) throws Exception {
		for (final BeanViewerAction<?> a : page().getActions())
			if (a.getClass() == c) {
				edt(() -> a.actionPerformed(null));
				return;
			}
		throw new AssertionError("no page action " + c.getSimpleName());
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

	/** Presses a field button that asks for a file and answers the chooser with that file. */
	public static void clickWithFile(final String property, final Class<?> c, File file) throws Exception {
		Thread t = new Thread(() -> {
			try {
				clickField(property, c);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		for (int i = 0; i < 200 && t.isAlive(); i++) {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing())
					for (final JFileChooser ch : chooser(w)) {
						edt(() -> {
							ch.setSelectedFile(file);
							ch.approveSelection();
						});
					}
			t.join(50);
		}
		t.join();
	}

	private static List<JFileChooser> chooser(java.awt.Container c) {
		List<JFileChooser> l = new ArrayList<JFileChooser>();
		for (java.awt.Component x : c.getComponents())
			if (x instanceof JFileChooser)
				l.add((JFileChooser) x);
			else if (x instanceof java.awt.Container)
				l.addAll(chooser((java.awt.Container) x));
		return l;
	}
}
