// Stand-in for the maker's UI framework (ru.branerix.beanviewer): reader of the XML views (Settings.setXmlPath).
package ru.branerix.beanviewer.core.processor;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ru.branerix.beanviewer.core.Settings;

/**
 * A view of class a.b.C is the file a.b.C.xml in a folder of the XML path (first on the classpath, then on disk):
 * <pre>
 * &lt;class title="..."&gt;
 *   &lt;view keyView="" title="..."&gt;&lt;action clazz="..."&gt;&lt;check id="Svc:method"/&gt;&lt;/action&gt;&lt;/view&gt;
 *   &lt;field property="name" title="..." order="1" viewer="..." content="..." changeAction="..." keyView=""
 *       readOnly="true" visible="false" emptyItemPresent="true" showInManagerPanel="true" layout="..."
 *       ui="k=v;k=v" props="k=v;k=v" validators="Name:Message:Params|..."&gt;
 *     &lt;panel name="" order="0"&gt;&lt;action clazz="..." keyView="" doubleclick="true"&gt;&lt;check id="..."/&gt;&lt;/action&gt;
 *       &lt;classView name="sc" clazz="..." extractor="..." keyView=""/&gt;&lt;/panel&gt;
 *   &lt;/field&gt;
 * &lt;/class&gt;
 * </pre>
 */
public class XmlViews {
	private static final Logger LOG = Logger.getLogger(XmlViews.class);

	private static String[] folders() {
		String p = Settings.getXmlPath();
		return p == null ? new String[0] : p.split(";");
	}

	private static String slash(String f) {
		return f.endsWith("/") ? f : f + "/";
	}

	private static InputStream open(String name) throws Exception {
		for (String f : folders()) {
			if (f.trim().isEmpty())
				continue;
			String res = slash(f.trim()) + name;
			InputStream in = XmlViews.class.getResourceAsStream(res.startsWith("/") ? res : "/" + res);
			if (in != null)
				return in;
			File file = new File(f.trim(), name);
			if (file.isFile())
				return new java.io.FileInputStream(file);
		}
		return null;
	}

	/** The XML view of the class, or null. */
	public static ClassDefinition read(Class<?> c) {
		try {
			InputStream in = open(c.getName() + ".xml");
			if (in == null)
				return null;
			try {
				return parse(c, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LOG.error("XML view of " + c.getName() + ": " + e, e);
			return null;
		}
	}

	/** Class names of all XML views found on the XML path. */
	public static List<String> list() {
		TreeSet<String> names = new TreeSet<String>();
		for (String f : folders()) {
			if (f.trim().isEmpty())
				continue;
			String folder = slash(f.trim());
			File[] files = new File(folder).listFiles();
			try {
				URL u = XmlViews.class.getResource(folder.startsWith("/") ? folder : "/" + folder);
				if (u != null && "file".equals(u.getProtocol()))
					files = new File(u.toURI()).listFiles();
				else if (u != null && "jar".equals(u.getProtocol())) {
					JarURLConnection jc = (JarURLConnection) u.openConnection();
					String prefix = jc.getEntryName();
					for (Enumeration<JarEntry> en = jc.getJarFile().entries(); en.hasMoreElements();) {
						String n = en.nextElement().getName();
						if (n.startsWith(prefix) && n.endsWith(".xml") && n.indexOf('/', prefix.length()) < 0)
							names.add(n.substring(prefix.length(), n.length() - 4));
					}
				}
			} catch (Exception e) {
				LOG.warn("XML path " + folder + ": " + e);
			}
			if (files != null)
				for (File x : files)
					if (x.getName().endsWith(".xml"))
						names.add(x.getName().substring(0, x.getName().length() - 4));
		}
		return new ArrayList<String>(names);
	}

	private static List<Element> children(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && tag.equals(((Element) n).getTagName()))
				l.add((Element) n);
		return l;
	}

	private static Class<?> cls(String name) {
		if (name == null || name.trim().isEmpty())
			return null;
		try {
			return Class.forName(name.trim(), false, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			LOG.warn("XML view: no class " + name);
			return null;
		}
	}

	private static List<Check> checks(Element e) {
		List<Check> l = new ArrayList<Check>();
		for (Element c : children(e, "check"))
			l.add(new Check(c.getAttribute("id")));
		return l;
	}

	private static boolean bool(Element e, String a, boolean def) {
		return e.hasAttribute(a) ? Boolean.parseBoolean(e.getAttribute(a).trim()) : def;
	}

	private static int num(Element e, String a) {
		return e.hasAttribute(a) ? Integer.parseInt(e.getAttribute(a).trim()) : 0;
	}

	static ClassDefinition parse(Class<?> c, Element root) {
		ClassDefinition d = new ClassDefinition(c);
		for (Element v : children(root, "view")) {
			List<ActionViewerDefinition> acts = new ArrayList<ActionViewerDefinition>();
			for (Element a : children(v, "action"))
				if (cls(a.getAttribute("clazz")) != null)
					acts.add(new ActionViewerDefinition(cls(a.getAttribute("clazz")), checks(a)));
			d.addView(v.getAttribute("keyView"), v.getAttribute("title"), acts);
		}
		if (d.titles.isEmpty())
			d.addView("", root.hasAttribute("title") ? root.getAttribute("title") : c.getSimpleName(), ClassDefinition.defaultActions());
		for (Element f : children(root, "field")) {
			FieldDefinition fd = new FieldDefinition();
			fd.beanPropertyName = f.getAttribute("property");
			fd.title = f.getAttribute("title");
			fd.order = num(f, "order");
			fd.viewer = cls(f.getAttribute("viewer"));
			fd.content = cls(f.getAttribute("content"));
			fd.changeAction = cls(f.getAttribute("changeAction"));
			fd.keyView = f.getAttribute("keyView");
			fd.readOnly = bool(f, "readOnly", false);
			fd.visible = bool(f, "visible", true);
			fd.emptyItemPresent = bool(f, "emptyItemPresent", false);
			fd.showInManagerPanel = bool(f, "showInManagerPanel", false);
			fd.propertiesLayout = f.getAttribute("layout");
			FieldDefinition.parseProps(fd.propertiesUI, f.getAttribute("ui"));
			FieldDefinition.parseProps(fd.propertiesField, f.getAttribute("props"));
			for (String s : f.getAttribute("validators").split("\\|"))
				if (!s.trim().isEmpty())
					fd.addValidator(s);
			for (Element p : children(f, "panel")) {
				List<ActionFieldDefinition> acts = new ArrayList<ActionFieldDefinition>();
				for (Element a : children(p, "action"))
					if (cls(a.getAttribute("clazz")) != null)
						acts.add(new ActionFieldDefinition(cls(a.getAttribute("clazz")), checks(a), a.getAttribute("keyView"), bool(a, "doubleclick", false)));
				ClassViewDefinition cv = null;
				for (Element v : children(p, "classView"))
					cv = new ClassViewDefinition(v.getAttribute("name"), cls(v.getAttribute("clazz")), cls(v.getAttribute("extractor")), v.getAttribute("keyView"));
				fd.panels.add(new PanelFieldDefinition(p.getAttribute("name"), num(p, "order"), acts, cv));
			}
			d.fields.add(fd);
		}
		return d;
	}
}
