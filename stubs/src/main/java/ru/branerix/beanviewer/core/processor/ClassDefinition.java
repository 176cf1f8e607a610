// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the parsed UI definition of a bean class.
package ru.branerix.beanviewer.core.processor;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;

/** Views (keyView -> title, page actions) and field variants of a class. */
public class ClassDefinition {
	private static final Map<Class<?>, ClassDefinition> CACHE = new ConcurrentHashMap<Class<?>, ClassDefinition>();
	private final Class<?> clazz;
	final Map<String, String> titles = new LinkedHashMap<String, String>();
	final Map<String, List<ActionViewerDefinition>> actions = new LinkedHashMap<String, List<ActionViewerDefinition>>();
	final List<FieldDefinition> fields = new ArrayList<FieldDefinition>();

	public ClassDefinition(Class<?> clazz) {
		this.clazz = clazz;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getTitle() {
		return getTitle("");
	}

	public String getTitle(String keyView) {
		String t = pick(titles, keyView);
		return t != null ? t : clazz == null ? "" : clazz.getSimpleName();
	}

	public List<ActionViewerDefinition> getActions(String keyView) {
		List<ActionViewerDefinition> l = pick(actions, keyView);
		return l != null ? l : new ArrayList<ActionViewerDefinition>();
	}

	/** All field variants of all views. */
	public List<FieldDefinition> getFields() {
		return fields;
	}

	/** The variants effective for the view, sorted by order, visible ones. */
	public List<FieldDefinition> getFields(String keyView) {
		List<FieldDefinition> l = getAllFields(keyView);
		for (int i = l.size() - 1; i >= 0; i--)
			if (!l.get(i).isVisible())
				l.remove(i);
		return l;
	}

	/** Per property the variant of keyView (else the default one), sorted by order, hidden ones too. */
	public List<FieldDefinition> getAllFields(String keyView) {
		String k = keyView == null ? "" : keyView;
		Map<String, FieldDefinition> m = new LinkedHashMap<String, FieldDefinition>();
		for (FieldDefinition f : fields)
			if (f.keyView.equals(k) || f.keyView.isEmpty() && !m.containsKey(f.beanPropertyName))
				m.put(f.beanPropertyName, f);
		List<FieldDefinition> l = new ArrayList<FieldDefinition>(m.values());
		Collections.sort(l, new Comparator<FieldDefinition>() {
			public int compare(FieldDefinition a, FieldDefinition b) {
				return Integer.compare(a.order, b.order);
			}
		});
		return l;
	}

	public void addView(String keyView, String title, List<ActionViewerDefinition> acts) {
		String k = keyView == null ? "" : keyView;
		titles.put(k, title);
		actions.put(k, acts);
	}

	private static <V> V pick(Map<String, V> m, String keyView) {
		V v = m.get(keyView == null ? "" : keyView);
		if (v == null)
			v = m.get("");
		if (v == null && !m.isEmpty())
			v = m.values().iterator().next();
		return v;
	}

	/** OK and Cancel: the buttons of a class that declares no view. */
	static List<ActionViewerDefinition> defaultActions() {
		List<ActionViewerDefinition> l = new ArrayList<ActionViewerDefinition>();
		l.add(new ActionViewerDefinition(PanelContext.OKButton.class, new ArrayList<Check>()));
		l.add(new ActionViewerDefinition(PanelContext.CancelButton.class, new ArrayList<Check>()));
		return l;
	}

	public static void clearCache() {
		CACHE.clear();
	}

	/** Registered processors, then annotations, then the XML view (of the class or a superclass), else bean properties. */
	public static ClassDefinition forClass(Class<?> c) {
		if (c == null)
			return new ClassDefinition(null);
		ClassDefinition d = CACHE.get(c);
		if (d == null) {
			d = UIDefinitionProcessor.find(c);
			if (d == null)
				d = fromAnnotations(c);
			for (Class<?> k = c; d == null && k != null && k != Object.class; k = k.getSuperclass())
				d = XmlViews.read(k);
			if (d == null)
				d = fromProperties(c);
			CACHE.put(c, d);
		}
		return d;
	}

	static String propertyName(Method m) {
		String n = m.getName();
		if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || m.isBridge())
			return null;
		if (n.startsWith("get") && n.length() > 3)
			return Introspector.decapitalize(n.substring(3));
		if (n.startsWith("is") && n.length() > 2)
			return Introspector.decapitalize(n.substring(2));
		return null;
	}

	private static ListField listField(Class<?> c, Method m) {
		for (Class<?> k = c; k != null; k = k.getSuperclass())
			try {
				ListField lf = k.getMethod(m.getName()).getAnnotation(ListField.class);
				if (lf != null)
					return lf;
			} catch (NoSuchMethodException e) {
				return null;
			}
		return null;
	}

	static ClassDefinition fromAnnotations(Class<?> c) {
		ListView lv = null;
		for (Class<?> k = c; k != null && lv == null; k = k.getSuperclass())
			lv = k.getAnnotation(ListView.class);
		ClassDefinition d = new ClassDefinition(c);
		if (lv != null)
			for (View v : lv.views()) {
				List<ActionViewerDefinition> acts = new ArrayList<ActionViewerDefinition>();
				for (ActionViewer a : v.actions())
					acts.add(new ActionViewerDefinition(a.clazz(), checks(a.checks())));
				d.addView(v.keyView(), v.title(), acts);
			}
		else
			d.addView("", c.getSimpleName(), defaultActions());
		for (Method m : c.getMethods()) {
			String p = propertyName(m);
			ListField lf = p == null ? null : listField(c, m);
			if (lf != null)
				for (Field f : lf.fields())
					d.fields.add(field(p, f));
		}
		return lv != null || d.fields.size() > 0 ? d : null;
	}

	private static Class<?> cls(Class<?> c) {
		return c == Object.class ? null : c;
	}

	private static List<Check> checks(ru.branerix.beanviewer.annotation.Check[] cs) {
		List<Check> l = new ArrayList<Check>();
		for (ru.branerix.beanviewer.annotation.Check c : cs)
			l.add(new Check(c.checkId()));
		return l;
	}

	private static FieldDefinition field(String p, Field f) {
		FieldDefinition fd = new FieldDefinition();
		fd.beanPropertyName = p;
		fd.title = f.title();
		fd.order = f.order();
		fd.viewer = cls(f.viewer());
		fd.content = cls(f.content());
		fd.changeAction = cls(f.changeAction());
		fd.keyView = f.keyView();
		fd.readOnly = f.readOnly();
		fd.visible = f.visible();
		fd.emptyItemPresent = f.emptyItemPresent();
		fd.showInManagerPanel = f.showInManagerPanel();
		fd.propertiesLayout = f.propertiesLayout();
		for (String s : f.propertiesUI())
			FieldDefinition.parseProps(fd.propertiesUI, s);
		for (String s : f.propertiesField())
			FieldDefinition.parseProps(fd.propertiesField, s);
		for (String s : f.validators())
			fd.addValidator(s);
		for (PanelField pf : f.panels()) {
			List<ActionFieldDefinition> acts = new ArrayList<ActionFieldDefinition>();
			for (ActionField a : pf.actions())
				acts.add(new ActionFieldDefinition(a.clazz(), checks(a.checks()), a.keyView(), a.doubleclick()));
			ClassViewDefinition cv = null;
			if (pf.classView().length > 0) {
				ru.branerix.beanviewer.annotation.ClassView v = pf.classView()[0];
				cv = new ClassViewDefinition(v.name(), v.clazz(), v.extractor(), v.keyView());
			}
			fd.panels.add(new PanelFieldDefinition(pf.name(), pf.order(), acts, cv));
		}
		return fd;
	}

	/** Fallback: every readable simple property (text, number, date, boolean, enum), titled by its name. */
	static ClassDefinition fromProperties(Class<?> c) {
		ClassDefinition d = new ClassDefinition(c);
		d.addView("", c.getSimpleName(), defaultActions());
		try {
			int i = 0;
			for (PropertyDescriptor pd : Introspector.getBeanInfo(c, Object.class).getPropertyDescriptors()) {
				Class<?> t = pd.getPropertyType();
				if (pd.getReadMethod() == null || t == null || !(t.isPrimitive() || t.isEnum() || t.getName().startsWith("java.lang.")
						|| java.util.Date.class.isAssignableFrom(t) || Number.class.isAssignableFrom(t)))
					continue;
				FieldDefinition fd = new FieldDefinition();
				fd.beanPropertyName = pd.getName();
				fd.title = pd.getName();
				fd.order = i += 10;
				fd.readOnly = pd.getWriteMethod() == null;
				d.fields.add(fd);
			}
		} catch (IntrospectionException e) {
			// no properties
		}
		return d;
	}
}
