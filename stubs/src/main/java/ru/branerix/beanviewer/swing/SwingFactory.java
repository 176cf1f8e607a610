// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the Swing factory with its flow managers.
package ru.branerix.beanviewer.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

import net.miginfocom.swing.MigLayout;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.Beans;
import ru.branerix.beanviewer.core.PropertyManager;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.core.flow.FlowManager;
import ru.branerix.beanviewer.core.flow.FlowNavigator;
import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.ui.UIMainProperties;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.ExceptionMessage;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.Message;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ActionList;
import ru.branerix.beanviewer.viewer.action.HotKey;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.menu.MenuAcceptor;
import ru.branerix.beanviewer.viewer.menu.MenuAction;

/**
 * Pages open in a flow: the one of the key given, else the flow of the opener's page (a page in a plain window opens
 * its children as modal dialogs), else the flow of the opener's key page, else the current flow manager, else a window.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SwingFactory extends UIFactory<JComponent> {
	private static final Logger LOG = Logger.getLogger(SwingFactory.class);
	private static SwingFactory instance;
	private FlowManager flowManager;
	private final Map<String, FlowManager> flows = new HashMap<String, FlowManager>();
	private final Map<String, JFrame> frames = new HashMap<String, JFrame>();
	private final Map<BeanPanel, Flow> owners = new IdentityHashMap<BeanPanel, Flow>();
	private final List<BeanPanel> open = new ArrayList<BeanPanel>();
	private final Flow windows = new WindowFlow(this);
	private final Map<String, Icon> icons = new HashMap<String, Icon>();
	private FlowNavigator navigator;
	private MenuAcceptor<JComponent> menuAcceptor;

	public static synchronized SwingFactory getInstance() {
		if (instance == null)
			instance = new SwingFactory();
		return instance;
	}

	// ---------------------------------------------------------------- flows

	/** A stack of pages. */
	abstract static class Flow implements FlowManager {
		final SwingFactory factory;
		final List<BeanPanel> pages = new ArrayList<BeanPanel>();

		Flow(UIFactory factory) {
			this.factory = factory instanceof SwingFactory ? (SwingFactory) factory : getInstance();
		}

		void open(final BeanPanel p) {
			pages.add(p);
			factory.owners.put(p, this);
			factory.open.add(p);
			p.getPanelContext().setCloser(new Runnable() {
				public void run() {
					close(p);
				}
			});
			p.setTitleListener(new Runnable() {
				public void run() {
					changed();
				}
			});
			show(p);
			changed();
		}

		/** Closes p and the pages above it. */
		void close(BeanPanel p) {
			int i = pages.indexOf(p);
			if (i < 0)
				return;
			while (pages.size() > i)
				drop(pages.remove(pages.size() - 1));
			if (!pages.isEmpty())
				show(top());
			else
				empty();
			changed();
		}

		void drop(BeanPanel q) {
			factory.owners.remove(q);
			factory.open.remove(q);
			q.beforeDestroy();
			hide(q);
		}

		boolean back() {
			if (pages.isEmpty())
				return false;
			close(top());
			return true;
		}

		boolean isRoot() {
			return pages.size() <= 1;
		}

		BeanPanel top() {
			return pages.isEmpty() ? null : pages.get(pages.size() - 1);
		}

		public String getPathComponent() {
			StringBuilder b = new StringBuilder();
			for (BeanPanel p : pages)
				b.append(b.length() > 0 ? " / " : "").append(p.getTitle());
			return b.toString();
		}

		abstract void show(BeanPanel p);

		void hide(BeanPanel p) {
		}

		void empty() {
		}

		void changed() {
		}
	}

	/** Pages replace each other inside the host panel. */
	public static class OnePanelFlowManager extends Flow {
		final JComponent host;

		public OnePanelFlowManager(JComponent host, UIFactory factory) {
			super(factory);
			this.host = host;
		}

		Component content(BeanPanel p) {
			return (Component) p.getPanel();
		}

		@Override
		void show(BeanPanel p) {
			host.removeAll();
			if (!(host.getLayout() instanceof BorderLayout))
				host.setLayout(new BorderLayout());
			host.add(content(p), BorderLayout.CENTER);
			host.revalidate();
			host.repaint();
		}

		@Override
		void empty() {
			host.removeAll();
			host.revalidate();
			host.repaint();
		}

		@Override
		void changed() {
			if (factory.navigator != null)
				factory.navigator.setPath(getPathComponent());
		}
	}

	/** Same, with a back button and the path above the page. */
	public static class OnePanelWithNavigatorFlowManager extends OnePanelFlowManager {
		private final JButton back = new JButton("<< Назад");
		private final JLabel path = new JLabel();

		public OnePanelWithNavigatorFlowManager(JComponent host, UIFactory factory) {
			super(host, factory);
			back.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					back();
				}
			});
		}

		@Override
		Component content(BeanPanel p) {
			JPanel w = new JPanel(new BorderLayout()), nav = new JPanel(new FlowLayout(FlowLayout.LEFT));
			nav.add(back);
			nav.add(path);
			w.add(nav, BorderLayout.NORTH);
			w.add(super.content(p), BorderLayout.CENTER);
			return w;
		}

		@Override
		void changed() {
			super.changed();
			back.setEnabled(pages.size() > 1);
			path.setText(getPathComponent());
		}
	}

	/** Every page in a modal dialog; newPage returns when it closes. */
	public static class ModalWindowFlowManager extends Flow {
		private final Map<BeanPanel, Window> windows = new IdentityHashMap<BeanPanel, Window>();

		public ModalWindowFlowManager(UIFactory factory) {
			super(factory);
		}

		Window window(final BeanPanel p) {
			JDialog d = new JDialog(activeWindow(), p.getTitle(), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
			d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			d.setContentPane((Container) p.getPanel());
			return d;
		}

		@Override
		void show(final BeanPanel p) {
			if (windows.containsKey(p))
				return;
			Window w = window(p);
			windows.put(p, w);
			w.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					close(p);
				}
			});
			w.pack();
			w.setMinimumSize(new Dimension(Math.max(w.getWidth(), 300), Math.max(w.getHeight(), 150)));
			Dimension s = w.getToolkit().getScreenSize();
			w.setSize(Math.min(w.getWidth(), s.width - 40), Math.min(w.getHeight(), s.height - 60));
			w.setLocationRelativeTo(w.getOwner());
			w.setVisible(true);
		}

		@Override
		void hide(BeanPanel p) {
			Window w = windows.remove(p);
			if (w != null)
				w.dispose();
		}

		@Override
		void changed() {
			for (Map.Entry<BeanPanel, Window> e : windows.entrySet())
				if (e.getValue() instanceof JDialog)
					((JDialog) e.getValue()).setTitle(e.getKey().getTitle());
		}
	}

	/** Every page in its own frame (no flow manager set); closing one closes only it. */
	static class WindowFlow extends ModalWindowFlowManager {
		WindowFlow(UIFactory factory) {
			super(factory);
		}

		@Override
		Window window(BeanPanel p) {
			JFrame f = new JFrame(p.getTitle());
			f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			f.setContentPane((Container) p.getPanel());
			return f;
		}

		@Override
		void close(BeanPanel p) {
			if (pages.remove(p))
				drop(p);
		}

		@Override
		boolean isRoot() {
			return pages.isEmpty();
		}
	}

	private Flow flowFor(ViewerContext parent, String key) {
		FlowManager f = key == null ? null : flows.get(key);
		if (f == null && flowManager instanceof ModalWindowFlowManager)
			f = flowManager;
		if (f == null && parent != null && parent.getParentContext() instanceof PanelContext) {
			Flow o = owners.get(((PanelContext) parent.getParentContext()).getPanel());
			f = o instanceof WindowFlow ? new ModalWindowFlowManager(this) : o;
		}
		if (f == null && parent != null && parent.getKeyPage() != null)
			f = flows.get(parent.getKeyPage());
		if (f == null)
			f = flowManager;
		return f instanceof Flow ? (Flow) f : windows;
	}

	/** Runs r on the event thread and waits for it (pages and dialogs are built and shown there). */
	static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		}
	}

	private void open(final Flow flow, final Class<?> cls, final Class<?> viewCls, final Object obj, final ViewerContext parent, final String keyView,
			final String key) {
		if (!SwingUtilities.isEventDispatchThread()) {
			onEdt(new Runnable() {
				public void run() {
					open(flow, cls, viewCls, obj, parent, keyView, key);
				}
			});
			return;
		}
		Class<?> vc = viewCls != null ? viewCls : cls != null ? cls : obj != null ? obj.getClass() : Object.class;
		if (PropertyManager.getSaver() != null)
			PropertyManager.getSaver().count(vc.getName(), keyView);
		PanelContext pc = new PanelContext();
		pc.setObject(obj);
		pc.setParentContext(parent);
		if (key != null)
			pc.setKeyPage(key);
		flow.open(new BeanPanel<JComponent>(this, pc, vc, keyView));
	}

	/** The flow of the current page: the flow manager, else the flow of the last page opened. */
	private Flow current() {
		if (flowManager instanceof Flow)
			return (Flow) flowManager;
		return open.isEmpty() ? null : owners.get(open.get(open.size() - 1));
	}

	@Override
	public void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent) {
		newPage(cls, viewCls, obj, parent, (String) null);
	}

	@Override
	public void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView) {
		open(flowFor(parent, null), cls, viewCls, obj, parent, keyView, null);
	}

	@Override
	public void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView, String key) {
		open(flowFor(parent, key), cls, viewCls, obj, parent, keyView, key);
	}

	@Override
	public void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView, BeanViewerAction caller) {
		newPage(cls, viewCls, obj, parent, keyView);
	}

	@Override
	public void newWindow(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView, final String key, boolean oneWindow,
			BeanViewerAction titleAction) {
		if (oneWindow && frames.containsKey(key)) {
			frames.get(key).toFront();
			return;
		}
		final JFrame frame = new JFrame(titleAction != null ? titleAction.getName()
				: ClassDefinition.forClass(viewCls != null ? viewCls : cls).getTitle(keyView));
		JPanel host = new JPanel(new BorderLayout());
		frame.setContentPane(host);
		final Flow f = new OnePanelFlowManager(host, this);
		flows.put(key, f);
		frames.put(key, frame);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				while (f.back())
					;
				if (flows.get(key) == f) {
					flows.remove(key);
					frames.remove(key);
				}
				frame.dispose();
			}
		});
		open(f, cls, viewCls, obj, parent, keyView, key);
		frame.setSize(900, 650);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	@Override
	public void createPanel(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView) {
		ClassDefinition.forClass(viewCls != null ? viewCls : cls);
	}

	@Override
	public void runApplication(Class<?> beanClass) {
		open(windows, beanClass, beanClass, Beans.create(beanClass), null, null, null);
	}

	@Override
	public boolean backward() {
		final Flow f = current();
		final boolean[] r = new boolean[1];
		if (f != null)
			onEdt(new Runnable() {
				public void run() {
					r[0] = f.back();
				}
			});
		return r[0];
	}

	@Override
	public boolean backward(String keyPage) {
		final FlowManager f = keyPage == null ? null : flows.get(keyPage);
		if (!(f instanceof Flow))
			return backward();
		final boolean[] r = new boolean[1];
		onEdt(new Runnable() {
			public void run() {
				r[0] = ((Flow) f).back();
			}
		});
		return r[0];
	}

	@Override
	public boolean isRoot() {
		Flow f = current();
		return f == null || f.isRoot();
	}

	@Override
	public UISetter<JComponent> getCurrentPanel() {
		return open.isEmpty() ? null : open.get(open.size() - 1);
	}

	@Override
	public UISetter<JComponent> getCurrentPanel(String keyPage) {
		FlowManager f = keyPage == null ? null : flows.get(keyPage);
		return f instanceof Flow ? ((Flow) f).top() : getCurrentPanel();
	}

	@Override
	public void setFlowManager(FlowManager fm) {
		flowManager = fm;
	}

	@Override
	public void setFlowManager(String key, FlowManager fm) {
		flows.put(key, fm);
	}

	@Override
	public FlowManager getFlowManager() {
		return flowManager;
	}

	@Override
	public FlowManager getFlowManager(String key) {
		return flows.get(key);
	}

	@Override
	public void removeFlowManager(String key) {
		flows.remove(key);
	}

	@Override
	public FlowNavigator getFlowNavigator() {
		return navigator;
	}

	@Override
	public void setFlowNavigator(final FlowNavigator fn) {
		navigator = fn;
		if (fn != null)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						if (navigator == fn)
							fn.setPath(current() instanceof OnePanelFlowManager ? current().getPathComponent() : "");
					} catch (RuntimeException e) {
						LOG.debug("Navigator: " + e);
					}
				}
			});
	}

	// ---------------------------------------------------------------- actions and messages

	private static Window activeWindow() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}

	private static BeanPanel pageOf(Object ctx) {
		if (ctx instanceof ViewerContext)
			ctx = ((ViewerContext) ctx).getParentContext();
		return ctx instanceof PanelContext && ((PanelContext) ctx).getPanel() instanceof BeanPanel ? (BeanPanel) ((PanelContext) ctx).getPanel() : null;
	}

	/** Runs an action as a click does: form validation first if it asks for it; errors are shown. */
	public static void perform(BeanViewerAction a, Object message) {
		if (a == null || !a.isEnable())
			return;
		if (a.isFormValidatorAcceptor()) {
			BeanPanel p = pageOf(a.getContext());
			String err = p == null ? null : p.validateForm();
			if (err != null) {
				getInstance().runMessageEx(new ErrorMessage(err), new BeanViewerAction[] { new MessageOKButton() });
				return;
			}
		}
		run(a, message);
	}

	private static void run(BeanViewerAction a, Object message) {
		try {
			a.actionPerformed(message);
		} catch (RuntimeException e) {
			LOG.error("Action " + a.getClass().getName() + ": " + e, e);
			getInstance().runMessageEx(new ExceptionMessage("Ошибка", e), new BeanViewerAction[] { new MessageOKButton() });
		}
	}

	private static String caption(BeanViewerAction a) {
		String n = a.getName();
		return n != null && !n.isEmpty() ? n : a.getHint() != null ? a.getHint() : "OK";
	}

	private int show(final Message m, final BeanViewerAction[] buttons) {
		if (!SwingUtilities.isEventDispatchThread()) {
			final int[] r = new int[1];
			onEdt(new Runnable() {
				public void run() {
					r[0] = show(m, buttons);
				}
			});
			return r[0];
		}
		String[] opts = new String[buttons == null || buttons.length == 0 ? 1 : buttons.length];
		for (int i = 0; i < opts.length; i++)
			opts[i] = buttons == null || buttons.length == 0 ? "OK" : caption(buttons[i]);
		Object content = m.getText();
		if (m instanceof ExceptionMessage) {
			JTextArea t = new JTextArea(((ExceptionMessage) m).getStackTrace(), 12, 60);
			t.setEditable(false);
			content = new Object[] { m.getText(), new JScrollPane(t) };
		}
		JOptionPane pane = new JOptionPane(content, m.getKind(), JOptionPane.DEFAULT_OPTION, null, opts, opts[0]);
		JDialog d = pane.createDialog(activeWindow(), m.getTitle() == null ? "" : m.getTitle());
		if (m.getMinSize() != null)
			d.setMinimumSize(m.getMinSize());
		if (m.getLocation() != null)
			d.setLocation(m.getLocation());
		d.setVisible(true);
		d.dispose();
		for (int i = 0; i < opts.length; i++)
			if (opts[i] == pane.getValue())
				return i;
		return -1;
	}

	@Override
	public void runMessageEx(Object message, BeanViewerAction[] buttons) {
		Message m = message instanceof Message ? (Message) message : new InfoMessage(String.valueOf(message));
		int i = show(m, buttons);
		if (i >= 0 && buttons != null && i < buttons.length && buttons[i] != null)
			run(buttons[i], null);
	}

	@Override
	public int runMessage(String title, String text, BeanViewerAction[] buttons) {
		int i = show(new InfoMessage(title, new String[] { text }), buttons);
		if (i >= 0 && buttons != null && i < buttons.length && buttons[i] != null)
			run(buttons[i], null);
		return i;
	}

	// ---------------------------------------------------------------- application

	@Override
	public void setMenu(final Menu menu) {
		if (!SwingUtilities.isEventDispatchThread()) {
			onEdt(new Runnable() {
				public void run() {
					setMenu(menu);
				}
			});
			return;
		}
		List<JComponent> l = new ArrayList<JComponent>();
		if (menu != null)
			for (Object[] e : entries(menu))
				l.add((JComponent) e[1]);
		if (menuAcceptor != null)
			menuAcceptor.setMenu(l);
	}

	/** Sub-menus and items of a node, merged by order: {order, component}. */
	private List<Object[]> entries(Menu m) {
		List<Object[]> l = new ArrayList<Object[]>();
		for (Menu c : m.getChildren()) {
			JMenu j = new JMenu(c.getName());
			for (Object[] e : entries(c))
				if (e[1] instanceof JPopupMenu.Separator)
					j.addSeparator();
				else
					j.add((JComponent) e[1]);
			l.add(new Object[] { c.getOrderNode() == null ? 0 : c.getOrderNode(), j });
		}
		for (MenuAction a : m.getActions())
			l.add(new Object[] { a.getOrder() == null ? 0 : a.getOrder(), a.isDivider() ? new JPopupMenu.Separator() : item(a) });
		Collections.sort(l, new java.util.Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return Integer.compare((Integer) a[0], (Integer) b[0]);
			}
		});
		return l;
	}

	private JMenuItem item(MenuAction a) {
		final BeanViewerAction bva = a.getBva();
		JMenuItem i = new JMenuItem(a.getTitle() != null ? a.getTitle() : a.getName());
		i.setEnabled(bva != null);
		if (bva != null) {
			i.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					perform(bva, null);
				}
			});
			HotKey hk = bva.getHotKey();
			if (hk != null)
				i.setAccelerator(KeyStroke.getKeyStroke(hk.getKeyCode(), hk.getModifiers()));
		}
		return i;
	}

	@Override
	public void setMenuAcceptor(MenuAcceptor<JComponent> acceptor) {
		menuAcceptor = acceptor;
	}

	@Override
	public void setUIMainProperties(UIMainProperties p) {
		if (p == null || p.getFontName() == null && p.getFontSize() == null)
			return;
		UIMainProperties d = getDefaultMainProperties();
		FontUIResource f = new FontUIResource(p.getFontName() != null ? p.getFontName() : d.getFontName(), Font.PLAIN,
				p.getFontSize() != null ? p.getFontSize() : d.getFontSize());
		for (Enumeration<Object> k = UIManager.getDefaults().keys(); k.hasMoreElements();) {
			Object key = k.nextElement();
			if (UIManager.get(key) instanceof FontUIResource)
				UIManager.put(key, f);
		}
		for (Window w : Window.getWindows()) {
			SwingUtilities.updateComponentTreeUI(w);
			if (w instanceof JDialog && w.isShowing())
				w.pack();
		}
	}

	@Override
	public UIMainProperties getDefaultMainProperties() {
		Font f = UIManager.getFont("Label.font");
		UIMainProperties p = new UIMainProperties();
		p.setFontName(f == null ? Font.DIALOG : f.getName());
		p.setFontSize(f == null ? 12 : f.getSize());
		return p;
	}

	/** The stand-in sends no error or report mails, so the sender is not kept. */
	@Override
	public void setReportSender(Object sender) {
	}

	@Override
	public void clearCashInterface() {
		ClassDefinition.clearCache();
		icons.clear();
	}

	@Override
	public OutputStream browse(String extension) throws IOException {
		final File f = File.createTempFile("browse", "." + extension);
		f.deleteOnExit();
		return new FileOutputStream(f) {
			@Override
			public void close() throws IOException {
				super.close();
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
					Desktop.getDesktop().open(f);
			}
		};
	}

	// ---------------------------------------------------------------- component helpers

	@Override
	public JComponent getPanel() {
		return new JPanel(new MigLayout("insets 0"));
	}

	@Override
	public JComponent getLabel(String text) {
		return new JLabel(text);
	}

	@Override
	public JComponent getCheckBox() {
		return new JCheckBox();
	}

	@Override
	public JComponent getProgressBar() {
		return new JProgressBar();
	}

	private Icon icon(String path) {
		if (path == null || path.isEmpty())
			return null;
		if (!icons.containsKey(path)) {
			URL u = SwingFactory.class.getResource(path.startsWith("/") ? path : "/" + path);
			icons.put(path, u == null ? null : new ImageIcon(u));
		}
		return icons.get(path);
	}

	@Override
	public JComponent getAction(final BeanViewerAction a, JComponent existing) {
		JComponent ui = (JComponent) a.getUI(this);
		if (ui != null)
			return ui;
		final JButton b = existing instanceof JButton ? (JButton) existing : new JButton();
		Icon icon = icon(a.getIcon());
		String name = a.getName();
		b.setIcon(icon);
		b.setText(name != null && !name.isEmpty() ? name : icon == null ? caption(a) : null);	// an empty name without icon: the hint
		b.setToolTipText(a.getHint() != null ? a.getHint() : name);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (a instanceof ActionList)
					popup((ActionList) a, b);
				else
					perform(a, null);
			}
		});
		HotKey hk = a.getHotKey();
		if (hk != null) {
			b.getInputMap(hk.getCondition() >= 0 && hk.getCondition() <= 2 ? hk.getCondition() : JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(hk.getKeyCode(), hk.getModifiers()), "hotKey");
			b.getActionMap().put("hotKey", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (b.isShowing())
						b.doClick();
				}
			});
		}
		a.setComponent(b);
		return b;
	}

	private static void popup(final ActionList a, JComponent b) {
		List<Object> items = a.getItems();
		JPopupMenu m = new JPopupMenu();
		if (items != null)
			for (final Object o : items) {
				JMenuItem i = new JMenuItem(String.valueOf(o));
				i.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						perform(a, o);
					}
				});
				m.add(i);
			}
		m.show(b, 0, b.getHeight());
	}

	@Override
	public void putObjectToContainer(Object comp, Object container, String constraints) {
		Container c = (Container) container;
		if (constraints != null && c.getLayout() instanceof MigLayout)
			c.add((Component) comp, constraints);
		else
			c.add((Component) comp);
		revalidate(c);
	}

	@Override
	public void clearContainer(Object container) {
		((Container) container).removeAll();
		revalidate(container);
	}

	@Override
	public void revalidate(Object comp) {
		if (comp instanceof JComponent) {
			((JComponent) comp).revalidate();
			((JComponent) comp).repaint();
		}
	}

	private static Dimension size(String v) {
		String[] p = v.toLowerCase().replace(" ", "").split("x");
		return new Dimension(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
	}

	@Override
	public void setPropertyToComponent(String key, String value, Object comp) {
		if (!(comp instanceof JComponent) || key == null || value == null)
			return;
		final JComponent c = (JComponent) comp;
		String v = value.trim();
		try {
			if ("size".equals(key))
				c.setPreferredSize(size(v));
			else if ("minsize".equals(key))
				c.setMinimumSize(size(v));
			else if ("background".equals(key))
				c.setBackground(Color.decode(v));
			else if ("border".equals(key))
				c.setBorder(Boolean.parseBoolean(v) ? BorderFactory.createEtchedBorder() : BorderFactory.createEmptyBorder());
			else if ("visible".equals(key))
				c.setVisible(Boolean.parseBoolean(v));
			else if ("hint".equals(key))
				c.setToolTipText(v);
			else if ("font".equals(key))
				c.setFont(c.getFont().deriveFont(c.getFont().getSize2D() + Float.parseFloat(v)));
			else if ("defaultfocus".equals(key) && Boolean.parseBoolean(v))
				c.addAncestorListener(new AncestorListener() {
					public void ancestorAdded(AncestorEvent e) {
						focus(c);
					}

					public void ancestorRemoved(AncestorEvent e) {
					}

					public void ancestorMoved(AncestorEvent e) {
					}
				});
		} catch (RuntimeException e) {
			LOG.warn("UI property " + key + "=" + value + ": " + e);
		}
	}

	/** Focuses the first focusable text/table component inside c. */
	private static void focus(final Component c) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Component t = find(c);
				(t != null ? t : c).requestFocusInWindow();
			}
		});
	}

	private static Component find(Component c) {
		if (c instanceof JTextComponent || c instanceof javax.swing.JTable || c instanceof JComboBox)
			return c;
		if (c instanceof Container)
			for (Component x : ((Container) c).getComponents()) {
				Component f = find(x);
				if (f != null)
					return f;
			}
		return null;
	}

	@Override
	public void setTextToComponent(Object comp, String text) {
		if (comp instanceof JLabel)
			((JLabel) comp).setText(text);
		else if (comp instanceof AbstractButton)
			((AbstractButton) comp).setText(text);
		else if (comp instanceof JTextComponent)
			((JTextComponent) comp).setText(text);
	}

	@Override
	public void setComponentSize(Object comp, int w, int h) {
		((Component) comp).setPreferredSize(new Dimension(w, h));
	}

	@Override
	public void setComponentEditable(Object comp, boolean editable) {
		if (comp instanceof JTextComponent)
			((JTextComponent) comp).setEditable(editable);
		else if (comp instanceof JPanel || comp instanceof JScrollPane)
			for (Component c : ((Container) comp).getComponents())
				setComponentEditable(c, editable);
		else if (comp instanceof javax.swing.JViewport)
			setComponentEditable(((javax.swing.JViewport) comp).getView(), editable);
		else if (comp instanceof Component)
			((Component) comp).setEnabled(editable);
	}

	@Override
	public void setVisibleObject(Object comp, boolean visible) {
		((Component) comp).setVisible(visible);
	}

	@Override
	public void setEmptyBorderToComponent(Object comp) {
		((JComponent) comp).setBorder(BorderFactory.createEmptyBorder());
	}

	@Override
	public void setBFColorsToComponent(Object comp, boolean selected) {
		JComponent c = (JComponent) comp;
		c.setOpaque(true);
		c.setBackground(UIManager.getColor(selected ? "Table.selectionBackground" : "Table.background"));
		c.setForeground(UIManager.getColor(selected ? "Table.selectionForeground" : "Table.foreground"));
	}

	@Override
	public void addActionToComponent(Object comp, final BeanViewerAction a) {
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				perform(a, null);
			}
		};
		if (comp instanceof AbstractButton)
			((AbstractButton) comp).addActionListener(l);
		else if (comp instanceof JComboBox)
			((JComboBox) comp).addActionListener(l);
		else if (comp instanceof JTextField)
			((JTextField) comp).addActionListener(l);
	}

	@Override
	public boolean isCheckBoxSelected(Object comp) {
		return comp instanceof AbstractButton && ((AbstractButton) comp).isSelected();
	}

	@Override
	public void setCheckBoxSelected(Object comp, boolean selected) {
		if (comp instanceof AbstractButton)
			((AbstractButton) comp).setSelected(selected);
	}

	@Override
	public void setValueToProgressBar(Object bar, String key, String value) {
		JProgressBar b = (JProgressBar) bar;
		if ("maximum".equals(key))
			b.setMaximum(Integer.parseInt(value.trim()));
		else if ("value".equals(key))
			b.setValue(Integer.parseInt(value.trim()));
		else if ("indeterminate".equals(key))
			b.setIndeterminate(Boolean.parseBoolean(value.trim()));
	}
}
