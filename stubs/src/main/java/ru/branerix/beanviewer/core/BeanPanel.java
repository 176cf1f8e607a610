// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the panel that renders one bean (a page).
package ru.branerix.beanviewer.core;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

import net.miginfocom.swing.MigLayout;
import ru.branerix.beanviewer.core.processor.ActionFieldDefinition;
import ru.branerix.beanviewer.core.processor.ActionViewerDefinition;
import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.processor.ClassViewDefinition;
import ru.branerix.beanviewer.core.processor.FieldDefinition;
import ru.branerix.beanviewer.core.processor.PanelFieldDefinition;
import ru.branerix.beanviewer.swing.layout.LargeSimpleFieldsLayout;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.ActionButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.beanviewer.viewer.TextViewer;
import ru.branerix.beanviewer.viewer.action.AbstractContext;
import ru.branerix.beanviewer.viewer.action.ContextHolder;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.beanviewer.viewer.simple.BooleanViewer;
import ru.branerix.beanviewer.viewer.simple.ColorViewer;

/**
 * A label and a viewer per field (in order, "wrap 2" grid); fields whose layout names a tab ("0:Tab1/Name") go on
 * tabs; @PanelField toolbars and @ClassView filters beside the field; the view's actions as a bottom button bar.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BeanPanel<T> implements UISetter<T> {
	private static final Logger LOG = Logger.getLogger(BeanPanel.class);
	private static final java.util.regex.Pattern TAB = java.util.regex.Pattern.compile("^\\s*\\d+\\s*:\\s*Tab[^/]*/([^:#]+)");
	private final UIFactory<T> factory;
	private final PanelContext pc;
	private final String keyView;
	private final ClassDefinition cd;
	private String title;
	private Runnable titleListener;
	private final JPanel root = new JPanel(new BorderLayout());
	private final List<FieldPresentation<T>> fields = new ArrayList<FieldPresentation<T>>();
	private final Map<FieldPresentation<T>, List<Component>> parts = new IdentityHashMap<FieldPresentation<T>, List<Component>>();
	private final Map<FieldPresentation<T>, List<Object[]>> filters = new IdentityHashMap<FieldPresentation<T>, List<Object[]>>();
	private final Set<FieldPresentation<T>> hidden = new HashSet<FieldPresentation<T>>();
	private final Set<BeanViewerAction<PanelContext>> actions = new LinkedHashSet<BeanViewerAction<PanelContext>>();
	private final LargeSimpleFieldsLayout layout = new LargeSimpleFieldsLayout();
	/** True while the page shows its object: the viewers hold the bean's own values, nothing is stored back. */
	private boolean filling;

	/** An empty page (for subclasses that fill themselves). */
	public BeanPanel() {
		this(null, new PanelContext(), Object.class, "");
	}

	/** A page for bean, with the definition of viewCls (null = bean class) and view keyView; parent = the opener. */
	public BeanPanel(UIFactory<T> factory, Object bean, Class<?> viewCls, String keyView, AbstractContext parent) {
		this(factory, context(bean, parent), viewCls, keyView);
	}

	/** A page for pc.getObject() in the given (prepared) context. */
	public BeanPanel(UIFactory<T> factory, PanelContext pc, Class<?> viewCls, String keyView) {
		this.factory = factory;
		this.pc = pc;
		this.keyView = keyView == null ? "" : keyView;
		pc.setPanel(this);
		Object bean = pc.getObject();
		cd = ClassDefinition.forClass(viewCls != null ? viewCls : bean != null ? bean.getClass() : Object.class);
		title = cd.getTitle(this.keyView);
		if (factory != null)	// the empty page of a subclass shows nothing of its own
			build();
		if (bean instanceof ContextHolder)
			((ContextHolder) bean).setContext(pc);
		for (FieldPresentation<T> fp : fields)
			for (BeanViewerAction<ViewerContext> a : fp.getViewer().getChangeActions())
				if (a instanceof ActionCalculatedObject) {
					((ActionCalculatedObject) a).setInitializing(true);
					try {
						a.actionPerformed(null);
					} finally {
						((ActionCalculatedObject) a).setInitializing(false);
					}
				} else if (fp.getViewer() instanceof BaseDirectoryViewer && read(fp) != null) {	// a combo shown with a value fires its listener
					filling = true;
					try {
						a.actionPerformed(null);
					} finally {
						filling = false;
					}
				}
		Method m = Beans.find(bean, "beforeShow", 1);
		if (m != null && m.getParameterTypes()[0].isAssignableFrom(PanelContext.class))
			Beans.invoke(m, bean, pc);
	}

	private static PanelContext context(Object bean, AbstractContext parent) {
		PanelContext pc = new PanelContext();
		pc.setObject(bean);
		pc.setParentContext(parent);
		return pc;
	}

	private static JPanel grid() {
		return new JPanel(new MigLayout("wrap 2, fillx, hidemode 3", "[right][grow,fill]"));
	}

	private void build() {
		JPanel main = grid(), manager = new JPanel(new FlowLayout(FlowLayout.LEFT));
		Map<String, JPanel> tabs = new LinkedHashMap<String, JPanel>();
		boolean mainBig = false;
		AccessRight ar = Settings.getAccessRight();
		Map<String, Boolean> rules = ar == null || pc.getObject() == null ? null : ar.getAccessFieldObject(pc.getObject().getClass());
		for (FieldDefinition fd : cd.getAllFields(keyView)) {
			FieldPresentation<T> fp = createField(fd);
			if (fp == null)
				continue;
			FieldViewer<T> v = fp.getViewer();
			Component comp = decorate(fp, fd);
			List<Component> p = new ArrayList<Component>();
			p.add(comp);
			java.util.regex.Matcher tm = TAB.matcher(fd.getPropertiesLayout() == null ? "" : fd.getPropertiesLayout());
			JPanel target = main;
			if (tm.find()) {
				target = tabs.get(tm.group(1).trim());
				if (target == null)
					tabs.put(tm.group(1).trim(), target = grid());
			}
			boolean big = v instanceof BigContentViewer || v instanceof TextViewer || v.getShape() == 1;
			mainBig |= big && target == main;
			if (fd.isShowInManagerPanel())
				manager.add(comp);
			else if (fd.getTitle() == null || fd.getTitle().trim().isEmpty())
				target.add(comp, big ? "span 2, grow, push" : comp instanceof javax.swing.JTextField ? "span 2, growx" : "span 2");	// an untitled text (a message line) takes the row
			else {
				JLabel l = new JLabel(fd.getTitle());
				p.add(0, l);
				target.add(l, big ? "top" : "");
				target.add(comp, big ? "grow, push" : "");
			}
			parts.put(fp, p);
			if (!fd.isVisible() || rules != null && rules.containsKey(fd.getBeanPropertyName()) && rules.get(fd.getBeanPropertyName()) == null)
				setVisibleToField(fp, false);
		}
		Component center = mainBig || main.getComponentCount() == 0 ? main : noBorder(new JScrollPane(main));
		if (!tabs.isEmpty()) {
			JTabbedPane tp = new JTabbedPane();
			for (Map.Entry<String, JPanel> e : tabs.entrySet())
				tp.addTab(e.getKey(), e.getValue());
			JPanel c = new JPanel(new MigLayout("fill, wrap 1, insets 0"));
			if (main.getComponentCount() > 0)
				c.add(center, mainBig ? "grow, push" : "growx");
			c.add(tp, "grow, push");
			center = c;
		}
		root.add(center, BorderLayout.CENTER);
		if (manager.getComponentCount() > 0)
			root.add(manager, BorderLayout.NORTH);
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (ActionViewerDefinition avd : cd.getActions(keyView)) {
			if (avd.getClazz() == null || !BeanViewerAction.class.isAssignableFrom(avd.getClazz()))
				continue;
			BeanViewerAction<PanelContext> a = (BeanViewerAction<PanelContext>) make(avd.getClazz());
			if (a == null)
				continue;
			a.setContext((AbstractContext) pc);
			AccessRightForAction r = Settings.getAccessRightForAction();
			if (r != null && !avd.getChecks().isEmpty() && Boolean.FALSE.equals(r.getAccessViewerAction(avd)))
				a.setRightForEnable(false);
			actions.add(a);
			bar.add((Component) factory.getAction(a, null));
		}
		if (bar.getComponentCount() > 0)
			root.add(bar, BorderLayout.SOUTH);
	}

	/** A new instance, or null (logged) if the class cannot be instantiated. */
	private static Object make(Class<?> c) {
		try {
			return Beans.create(c);
		} catch (RuntimeException e) {
			LOG.error("Cannot create " + c.getName() + ": " + e, e);
			return null;
		}
	}

	private static Component noBorder(JScrollPane s) {
		s.setBorder(BorderFactory.createEmptyBorder());
		return s;
	}

	private static Method getter(Class<?> c, String p) {
		for (Method m : c.getMethods())
			if (m.getParameterTypes().length == 0 && !m.isBridge()
					&& (m.getName().equals("get" + Beans.cap(p)) || m.getName().equals("is" + Beans.cap(p))))
				return m;
		return null;
	}

	private static Method setter(Class<?> c, String p, Class<?> type) {
		Method any = null;
		for (Method m : c.getMethods())
			if (m.getName().equals("set" + Beans.cap(p)) && m.getParameterTypes().length == 1) {
				if (m.getParameterTypes()[0] == type)
					return m;
				any = m;
			}
		return any;
	}

	private static Class<?> viewerFor(Class<?> t) {
		try {
			if (BeanViewerAction.class.isAssignableFrom(t))
				return ActionButton.class;
			if (Collection.class.isAssignableFrom(t) || t.isArray() && t != char[].class && t != byte[].class)
				return Class.forName("ru.branerix.beanviewer.viewer.list.ListViewer");
		} catch (ClassNotFoundException e) {
			LOG.error("No list viewer", e);
		}
		if (t == boolean.class || t == Boolean.class)
			return BooleanViewer.class;
		if (t == java.awt.Color.class)
			return ColorViewer.class;
		return DefaultViewer.class;
	}

	private Class<?> content(FieldDefinition fd, Method g) {
		if (fd.getContent() != null)
			return fd.getContent();
		Class<?> t = g.getReturnType();
		if (t.isArray())
			return t.getComponentType();
		if (Collection.class.isAssignableFrom(t)) {
			Type gt = g.getGenericReturnType();
			if (gt instanceof ParameterizedType && ((ParameterizedType) gt).getActualTypeArguments()[0] instanceof Class)
				return (Class<?>) ((ParameterizedType) gt).getActualTypeArguments()[0];
			if (pc.getObject() instanceof DirectoryListPresentation)
				return ((DirectoryListPresentation) pc.getObject()).getDirectoryClass();
		}
		return t;
	}

	private FieldPresentation<T> createField(FieldDefinition fd) {
		Object bean = pc.getObject();
		String p = fd.getBeanPropertyName();
		Method g = getter(bean != null ? bean.getClass() : cd.getClazz(), p);
		if (g == null) {
			LOG.warn("No getter for " + p + " in " + (bean != null ? bean.getClass() : cd.getClazz()));
			return null;
		}
		FieldViewer<T> v;
		Class<?> vcls = fd.getViewer() != null ? fd.getViewer() : viewerFor(g.getReturnType());
		try {
			v = (FieldViewer<T>) vcls.getConstructor(UIFactory.class).newInstance(factory);
		} catch (Exception e) {
			LOG.error("Viewer " + vcls.getName() + " of " + p + ": " + e, e);
			v = new DefaultViewer<T>(factory);
		}
		FieldPresentation<T> fp = new FieldPresentation<T>();
		fp.setProperty(p);
		fp.setLabel(fd.getTitle());
		fp.setGetter(g);
		fp.setSetter(setter(bean != null ? bean.getClass() : cd.getClazz(), p, g.getReturnType()));
		fp.setDefinition(fd);
		fp.setViewer(v);
		ViewerContext vc = new ViewerContext();
		vc.setParentContext(pc);
		vc.setPresentator(fp);
		v.setPresentation(fp);
		v.setContentClass(content(fd, g));
		for (Map.Entry<String, String> e : fd.getPropertiesField().entrySet()) {
			fp.addFieldProperty(e.getKey(), e.getValue());
			v.setPropertyField(e.getKey(), e.getValue());
		}
		v.setViewerContext(vc);
		for (FieldDefinition.ValidatorUI vu : fd.getValidators()) {
			Class<?> vc2 = Validator.getValidator(vu.getName());
			if (vc2 == null)
				LOG.warn("Unknown validator " + vu.getName());
			else
				v.addValidator((Validator) Beans.create(vc2), vu.getMessage(), vu.getParameters(), vu.getName());
		}
		v.setBeanViewerActionContextToValidators(vc);
		if (fd.getChangeAction() != null && BeanViewerAction.class.isAssignableFrom(fd.getChangeAction())) {
			BeanViewerAction<ViewerContext> a = (BeanViewerAction<ViewerContext>) make(fd.getChangeAction());
			if (a != null) {
				a.setContext((AbstractContext) vc);
				v.setChangeValueAction(a);
			}
		}
		Object val = read(fp);
		vc.setObject(val);
		v.fill(val);
		for (Map.Entry<String, String> e : fd.getPropertiesUI().entrySet()) {
			fp.addUIProperty(e.getKey(), e.getValue());
			v.setPropertyUI(e.getKey(), e.getValue());
		}
		AccessRight ar = Settings.getAccessRight();
		Boolean right = ar == null || bean == null ? null : ar.getAccessField(bean.getClass(), p);
		if (fd.isReadOnly() || Boolean.FALSE.equals(right))
			v.setEditable(false);
		fields.add(fp);
		return fp;
	}

	/** The viewer component with the field's toolbars and filter sub-panels. */
	private Component decorate(FieldPresentation<T> fp, FieldDefinition fd) {
		final FieldViewer<T> v = fp.getViewer();
		Component comp = (Component) v.getComponent(false, false);
		if (fd.getPanels().isEmpty())
			return comp;
		List<PanelFieldDefinition> pfs = new ArrayList<PanelFieldDefinition>(fd.getPanels());
		Collections.sort(pfs, new Comparator<PanelFieldDefinition>() {
			public int compare(PanelFieldDefinition a, PanelFieldDefinition b) {
				return Integer.compare(a.getOrder(), b.getOrder());
			}
		});
		JPanel w = new JPanel(new BorderLayout()), tools = new JPanel(new Tools());
		JPanel filterBox = new JPanel(new MigLayout("wrap 1, insets 0, hidemode 3, fillx"));
		ViewerContext vc = v.getViewerContext();
		AccessRightForAction r = Settings.getAccessRightForAction();
		for (PanelFieldDefinition pf : pfs) {
			for (ActionFieldDefinition afd : pf.getActions()) {
				if (!BeanViewerAction.class.isAssignableFrom(afd.getClazz()))
					continue;
				final BeanViewerAction<ViewerContext> a = (BeanViewerAction<ViewerContext>) make(afd.getClazz());
				if (a == null)
					continue;
				a.setContext((AbstractContext) vc);
				if (afd.getKeyView() != null && !afd.getKeyView().isEmpty())
					a.setKeyView(afd.getKeyView());
				if (r != null && !afd.getChecks().isEmpty() && Boolean.FALSE.equals(r.getAccessFieldAction(afd)))
					a.setRightForEnable(false);
				T b = factory.getAction(a, null);
				tools.add((Component) b);
				Method add = Beans.find(v, "addAction", 2);
				if (add != null)
					Beans.invoke(add, v, a, b);
				if (v instanceof BigContentViewer) {
					final BigContentViewer<T> bv = (BigContentViewer<T>) v;
					if (afd.isDoubleclick())
						bv.setDoubleClickAction(a);
					if (a.isNotEnableWithEmptySelection()) {
						Runnable sel = new Runnable() {
							public void run() {
								List<Object> s = bv.getSelectedItems();
								a.setEnable(s != null && !s.isEmpty());
							}
						};
						bv.addSelectionListener(sel);
						sel.run();
					}
				}
			}
			if (pf.getClassView() != null)
				addFilter(fp, pf, tools, filterBox);
		}
		JPanel north = new JPanel(new BorderLayout());
		north.add(tools, BorderLayout.NORTH);
		north.add(filterBox, BorderLayout.CENTER);
		w.add(north, BorderLayout.NORTH);
		w.add(comp, BorderLayout.CENTER);
		return w;
	}

	/** A left flow of buttons that wraps at the width it is given and asks for no more width than its widest button. */
	static class Tools extends FlowLayout {
		private int lastHeight = -1;

		Tools() {
			super(FlowLayout.LEFT, 2, 2);
		}

		@Override
		public Dimension preferredLayoutSize(Container t) {
			synchronized (t.getTreeLock()) {
				int max = t.getWidth() > 0 ? t.getWidth() - t.getInsets().left - t.getInsets().right : Integer.MAX_VALUE;
				int rw = 0, rh = 0, w = 0, h = 0;
				for (Component m : t.getComponents())
					if (m.isVisible()) {
						Dimension d = m.getPreferredSize();
						if (rw > 0 && rw + d.width > max) {
							h += rh + getVgap();
							rw = rh = 0;
						}
						rw += d.width + getHgap();
						rh = Math.max(rh, d.height);
						w = Math.max(w, d.width + 2 * getHgap());
					}
				return new Dimension(w + t.getInsets().left + t.getInsets().right, h + rh + 2 * getVgap() + t.getInsets().top + t.getInsets().bottom);
			}
		}

		@Override
		public Dimension minimumLayoutSize(Container t) {
			return preferredLayoutSize(t);
		}

		@Override
		public void layoutContainer(final Container t) {
			super.layoutContainer(t);
			int h = preferredLayoutSize(t).height;
			if (h != lastHeight) {
				lastHeight = h;
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JComponent) t).revalidate();
					}
				});
			}
		}
	}

	private void addFilter(FieldPresentation<T> fp, PanelFieldDefinition pf, JPanel tools, JPanel box) {
		ClassViewDefinition cv = pf.getClassView();
		if (cv.getExtractor() == null || cv.getClazz() == null)
			return;
		Extractor ex = (Extractor) make(cv.getExtractor());
		if (ex == null)
			return;
		PanelContext fpc = new PanelContext();
		fpc.setParentContext(fp.getViewer().getViewerContext());
		fpc.setEmbedded(true);
		ex.setPanelContextManager(fpc);
		Object crit = ex.extract(fp.getViewer().getViewerContext().getObject(), cv.getClazz());
		if (crit == null)
			return;
		fpc.setObject(crit);
		BeanPanel<T> sub = new BeanPanel<T>(factory, fpc, crit.getClass(), cv.getKeyView());	// its own form, e.g. DirectoriesSearchCriteria for CommonSearchCriteria
		final JComponent sc = (JComponent) sub.getPanel();
		String name = pf.getName() == null || pf.getName().isEmpty() ? "Фильтр" : pf.getName();
		sc.setBorder(BorderFactory.createTitledBorder(name));
		sc.setVisible(false);
		final JToggleButton t = new JToggleButton(name);
		t.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				sc.setVisible(t.isSelected());
				root.revalidate();
			}
		});
		tools.add(t);
		box.add(sc, "growx");
		List<Object[]> l = filters.get(fp);
		if (l == null)
			filters.put(fp, l = new ArrayList<Object[]>());
		l.add(new Object[] { ex, sub, cv.getClazz() });
	}

	private Object read(FieldPresentation<T> fp) {
		Object bean = pc.getObject();
		return bean == null || fp.getGetter() == null || !fp.getGetter().getDeclaringClass().isInstance(bean) ? null : Beans.invoke(fp.getGetter(), bean);
	}

	// ---- UISetter

	@Override
	public void updateMainObject() {
		for (FieldPresentation<T> fp : fields)
			store(fp);
	}

	/** The field's value into the bean (an editable field with a setter). */
	private void store(FieldPresentation<T> fp) {
		Object bean = pc.getObject();
		FieldViewer<T> v = fp.getViewer();
		if (filling || bean == null || fp.getSetter() == null || !v.isEditable() || v instanceof ActionButton || !fp.getSetter().getDeclaringClass().isInstance(bean))
			return;
		Object val = Beans.convert(v.getValue(), fp.getSetter().getParameterTypes()[0]);
		if (val != Beans.NO) {
			Beans.invoke(fp.getSetter(), bean, val);
			v.getViewerContext().setObject(val);
		}
	}

	@Override
	public void updateUI() {
		for (FieldPresentation<T> fp : fields)
			show(fp);
	}

	@Override
	public void updateUIForPresentatorName(String property) {
		FieldPresentation<T> fp = getPresentatorForName(property);
		if (fp != null)
			show(fp);
	}

	/** The value the field's viewer holds goes into the bean (change actions call it before reading the bean). */
	@Override
	public void updateField(FieldPresentation fp) {
		store(fp);
	}

	/** The bean's value into the field. */
	private void show(FieldPresentation fp) {
		Object val = read(fp);
		fp.getViewer().getViewerContext().setObject(val);
		fp.getViewer().fill(val);
		List<Object[]> l = filters.get(fp);
		if (l != null)
			for (Object[] f : l) {
				((Extractor) f[0]).setPanelContextManager(((BeanPanel) f[1]).getPanelContext());
				Object crit = ((Extractor) f[0]).extract(val, (Class<?>) f[2]);
				if (crit != null && crit != ((BeanPanel) f[1]).getObject())
					((BeanPanel) f[1]).setObject(crit);
			}
	}

	@Override
	public FieldPresentation<T> getPresentatorForName(String property) {
		for (FieldPresentation<T> fp : fields)
			if (fp.getProperty().equals(property))
				return fp;
		return null;
	}

	@Override
	public Optional<FieldPresentation<T>> getPresentator(String title) {
		for (FieldPresentation<T> fp : fields)
			if (fp.getLabel() != null && title != null && fp.getLabel().trim().equals(title.trim()))
				return Optional.of(fp);
		return Optional.empty();
	}

	@Override
	public Object getObject() {
		return pc.getObject();
	}

	@Override
	public void setObject(Object object) {
		pc.setObject(object);
		updateUI();
	}

	@Override
	public UIFactory<T> getFactory() {
		return factory;
	}

	@Override
	public void stopCellEditor() {
		stopEditing(root);
	}

	private static void stopEditing(Container c) {
		for (Component x : c.getComponents()) {
			if (x instanceof JTable && ((JTable) x).isEditing())
				((JTable) x).getCellEditor().stopCellEditing();
			if (x instanceof Container)
				stopEditing((Container) x);
		}
	}

	@Override
	public List<Object> getSelectedItems() {
		for (FieldPresentation<T> fp : fields)
			if (fp.getViewer() instanceof BigContentViewer)
				return ((BigContentViewer<T>) fp.getViewer()).getSelectedItems();
		return null;
	}

	@Override
	public Set<BeanViewerAction<PanelContext>> getActions() {
		return actions;
	}

	@Override
	public LargeSimpleFieldsLayout getLayout() {
		return layout;
	}

	// ---- BeanPanel

	public void setVisibleToField(FieldPresentation fp, boolean visible) {
		List<Component> p = fp == null ? null : parts.get(fp);
		if (p == null)
			return;
		for (Component c : p)
			c.setVisible(visible);
		if (visible)
			hidden.remove(fp);
		else
			hidden.add((FieldPresentation<T>) fp);
		root.revalidate();
		root.repaint();
	}

	public PanelContext getPanelContext() {
		return pc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		if (titleListener != null)
			titleListener.run();
	}

	/** Told when the title changes (the flow updates its path/tab). */
	public void setTitleListener(Runnable r) {
		titleListener = r;
	}

	public String getKeyView() {
		return keyView;
	}

	public T getPanel() {
		return (T) root;
	}

	/** Called when the page is closed. */
	public void beforeDestroy() {
		for (FieldPresentation<T> fp : fields)
			fp.getViewer().destroy();
	}

	/** Runs the validators of the shown fields; the message of the first failure, or null. */
	public String validateForm() {
		for (FieldPresentation<T> fp : fields)
			if (!hidden.contains(fp)) {
				String m = fp.getViewer().validate();
				if (m != null)
					return m;
			}
		return null;
	}
}
