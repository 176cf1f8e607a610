// Stand-in for the application server's database: in-memory entity stores with generic criteria search.
package stubs.server;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.SortObject;

/** One id sequence for every entity, so user and group ids never clash (rights owners share ids). */
public class Store {

	static final String ENTITIES = "ru.branerix.ws.objects.core.entities";

	private final Map<Class<?>, TreeMap<Long, Object>> tables = new HashMap<Class<?>, TreeMap<Long, Object>>();
	private final Map<Long, Object> byId = new HashMap<Long, Object>();
	private long nextId = 1;

	// ---------------------------------------------------------------- classes

	/** The stored entity class: *Ext and other subclasses -> the first superclass in the entities package;
	 *  ws.objects.core.XxxUI -> entities.Xxx. */
	public static Class<?> baseOf(Class<?> c) {
		if (c.getName().startsWith("ru.branerix.ws.objects.core.") && c.getSimpleName().endsWith("UI")
				&& !c.getName().startsWith(ENTITIES)) {
			String n = c.getSimpleName();
			try {
				return Class.forName(ENTITIES + "." + n.substring(0, n.length() - 2));
			} catch (ClassNotFoundException e) {
				return c;
			}
		}
		for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
			if (k.getPackage() != null && ENTITIES.equals(k.getPackage().getName())) {
				return k;
			}
		}
		return c;
	}

	public static Class<?> classOf(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("unknown class " + name);
		}
	}

	// ---------------------------------------------------------------- storage

	/** The stored objects of base and of its subclasses' tables (TuningEntity, RightsOwner), by id. */
	public synchronized List<Object> all(Class<?> base) {
		TreeMap<Long, Object> r = new TreeMap<Long, Object>();
		for (Map.Entry<Class<?>, TreeMap<Long, Object>> e : tables.entrySet()) {
			if (base.isAssignableFrom(e.getKey())) {
				r.putAll(e.getValue());
			}
		}
		return new ArrayList<Object>(r.values());
	}

	public synchronized Object get(Long id) {
		return id == null ? null : byId.get(id);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> base, Long id) {
		Object o = get(id);
		return base.isInstance(o) ? (T) o : null;
	}

	public synchronized Long newId() {
		return Long.valueOf(nextId++);
	}

	/** Stores obj as its base class (a copy unless it is of that class already); assigns an id when null. */
	public synchronized Object put(Object obj) {
		Class<?> base = baseOf(obj.getClass());
		Object o = obj.getClass() == base ? obj : copy(obj, base);
		Long id = getId(o);
		if (id == null) {
			id = newId();
			set(o, "id", id);
		} else if (id.longValue() >= nextId) {
			nextId = id.longValue() + 1;
		}
		TreeMap<Long, Object> t = tables.get(base);
		if (t == null) {
			t = new TreeMap<Long, Object>();
			tables.put(base, t);
		}
		t.put(id, o);
		byId.put(id, o);
		return o;
	}

	public synchronized Object remove(Long id) {
		Object o = byId.remove(id);
		if (o != null) {
			tables.get(baseOf(o.getClass())).remove(id);
		}
		return o;
	}

	// ---------------------------------------------------------------- beans

	private static final Map<Class<?>, Map<String, PropertyDescriptor>> PROPS = new HashMap<Class<?>, Map<String, PropertyDescriptor>>();

	public static synchronized Map<String, PropertyDescriptor> props(Class<?> c) {
		Map<String, PropertyDescriptor> m = PROPS.get(c);
		if (m == null) {
			m = new LinkedHashMap<String, PropertyDescriptor>();
			try {
				for (PropertyDescriptor pd : Introspector.getBeanInfo(c, Object.class).getPropertyDescriptors()) {
					m.put(pd.getName(), pd);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			PROPS.put(c, m);
		}
		return m;
	}

	/** A property by name, exact or ignoring case. */
	public static PropertyDescriptor prop(Class<?> c, String name) {
		Map<String, PropertyDescriptor> m = props(c);
		PropertyDescriptor pd = m.get(name);
		if (pd == null) {
			for (PropertyDescriptor p : m.values()) {
				if (p.getName().equalsIgnoreCase(name)) {
					return p;
				}
			}
		}
		return pd;
	}

	public static boolean has(Object o, String name) {
		return o != null && prop(o.getClass(), name) != null && prop(o.getClass(), name).getReadMethod() != null;
	}

	/** Reads a property path such as "place.id"; null when any step is missing. */
	public static Object get(Object o, String path) {
		for (String name : path.split("\\.")) {
			if (o == null) {
				return null;
			}
			PropertyDescriptor pd = prop(o.getClass(), name);
			if (pd == null || pd.getReadMethod() == null) {
				return null;
			}
			o = invoke(pd.getReadMethod(), o);
		}
		return o;
	}

	public static void set(Object o, String name, Object value) {
		PropertyDescriptor pd = prop(o.getClass(), name);
		if (pd == null || pd.getWriteMethod() == null) {
			throw new IllegalArgumentException(o.getClass().getName() + " has no property " + name);
		}
		invoke(pd.getWriteMethod(), o, value);
	}

	public static Long getId(Object o) {
		Object id = get(o, "id");
		return id instanceof Long ? (Long) id : null;
	}

	static Object invoke(Method m, Object o, Object... args) {
		try {
			return m.invoke(o, args);
		} catch (Exception e) {
			throw new RuntimeException(m + ": " + e, e);
		}
	}

	private static Class<?> boxed(Class<?> c) {
		if (!c.isPrimitive()) {
			return c;
		}
		return c == int.class ? Integer.class : c == long.class ? Long.class : c == boolean.class ? Boolean.class
				: c == double.class ? Double.class : c == char.class ? Character.class : c == short.class ? Short.class
				: c == byte.class ? Byte.class : Float.class;
	}

	/** A new instance of target holding the same-named properties of src (only target's writable ones are read). */
	public static <T> T copy(Object src, Class<T> target) {
		try {
			T t = target.newInstance();
			copyInto(src, t);
			return t;
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void copyInto(Object src, Object t) {
		Map<String, PropertyDescriptor> sp = props(src.getClass());
		for (PropertyDescriptor tp : props(t.getClass()).values()) {
			PropertyDescriptor p = sp.get(tp.getName());
			if (tp.getWriteMethod() == null || p == null || p.getReadMethod() == null) {
				continue;
			}
			Class<?> want = boxed(tp.getWriteMethod().getParameterTypes()[0]);
			Object v = invoke(p.getReadMethod(), src);
			if (v == null ? !tp.getWriteMethod().getParameterTypes()[0].isPrimitive() : want.isInstance(v)) {
				invoke(tp.getWriteMethod(), t, v);
			}
		}
	}

	/** The stored object as an instance of target, with one level of entity references replaced by their
	 *  current stored version. Only the stored object's getters are called (some client subclasses have
	 *  getters that call the server). */
	public Object out(Object stored, Class<?> target) {
		if (stored == null) {
			return null;
		}
		Object o = copy(stored, target);
		Map<String, PropertyDescriptor> tps = props(target);
		for (PropertyDescriptor sp : props(stored.getClass()).values()) {
			PropertyDescriptor tp = tps.get(sp.getName());
			if (sp.getReadMethod() == null || tp == null || tp.getWriteMethod() == null || sp.getPropertyType().isPrimitive()
					|| sp.getPropertyType().isArray() || sp.getName().equals("id")) {
				continue;
			}
			Object v = invoke(sp.getReadMethod(), stored);
			Long rid = v != null && baseOf(v.getClass()).getName().startsWith(ENTITIES) ? getId(v) : null;
			Object cur = get(rid);
			if (cur != null && cur != v && tp.getWriteMethod().getParameterTypes()[0].isInstance(cur)) {
				invoke(tp.getWriteMethod(), o, cur);
			}
		}
		return o;
	}

	// ---------------------------------------------------------------- search

	/** Criteria String properties whose object property has another name. */
	private static final Map<String, String> ALIAS = new HashMap<String, String>();
	static {
		ALIAS.put("tempName", "name");
		ALIAS.put("mainClassName", "mainClass");
		ALIAS.put("createDate", "createdDateTime");
		ALIAS.put("createdDate", "createdDateTime");
		ALIAS.put("changeDate", "changedDateTime");
	}

	/** Criteria properties handled here, not matched against the object. */
	private static final List<String> PAGING = java.util.Arrays.asList("beginIndex", "count", "listSort");

	/** The rows of base that match sc, sorted by its listSort (then by id). */
	public List<Object> find(Class<?> base, Object sc) {
		List<Object> rows = new ArrayList<Object>();
		for (Object o : all(base)) {
			if (sc == null || matches(o, sc)) {
				rows.add(o);
			}
		}
		if (sc instanceof CommonSearchCriteria) {
			sort(rows, ((CommonSearchCriteria) sc).getListSort());
		}
		return rows;
	}

	public static boolean matches(Object o, Object sc) {
		for (PropertyDescriptor pd : props(sc.getClass()).values()) {
			if (pd.getReadMethod() == null || PAGING.contains(pd.getName())) {
				continue;
			}
			Object v = invoke(pd.getReadMethod(), sc);
			if (v != null && !matchOne(o, pd.getName(), v)) {
				return false;
			}
		}
		return true;
	}

	private static String path(Object o, String name) {
		if (has(o, name)) {
			return name;
		}
		String a = ALIAS.get(name);
		return a != null && has(o, a) ? a : null;
	}

	private static boolean matchOne(Object o, String name, Object v) {
		if (name.equals("quickSearch")) {
			String q = (String) v;
			if (q.trim().length() == 0 || q.trim().equals("*")) {
				return true;
			}
			for (PropertyDescriptor p : props(o.getClass()).values()) {
				if (p.getPropertyType() == String.class && p.getReadMethod() != null
						&& like((String) invoke(p.getReadMethod(), o), q)) {
					return true;
				}
			}
			return false;
		}
		if (v instanceof String) {
			String p = path(o, name);
			Object ov = p == null ? null : get(o, p);
			return p == null || ((String) v).trim().length() == 0 || like(ov == null ? "" : String.valueOf(ov), (String) v);
		}
		if (v instanceof Long[] && name.endsWith("List")) {
			String stem = name.substring(0, name.length() - 4);	// idList -> id, placeIdList -> placeId
			String p = path(o, stem);
			if (p == null && stem.endsWith("Id")) {
				String ref = stem.substring(0, stem.length() - 2);
				if (ref.equals("owner") && !has(o, ref) && has(o, "createdBy")) {
					ref = "createdBy";
				}
				p = has(o, ref) ? ref + ".id" : null;
			}
			if (p == null) {
				return true;
			}
			Object id = get(o, p);
			for (Long l : (Long[]) v) {
				if (l != null && l.equals(id)) {
					return true;
				}
			}
			return false;
		}
		if (v instanceof Date) {
			return matchDate(o, name, (Date) v);
		}
		if (v instanceof Integer || v instanceof Long || v instanceof Boolean) {
			String p = path(o, name);
			if (p == null && name.endsWith("Id") && has(o, name.substring(0, name.length() - 2))) {
				p = name.substring(0, name.length() - 2) + ".id";	// userId -> user.id
			}
			if (p == null && has(o, "module")) {
				p = has(get(o, "module"), name) ? "module." + name : null;	// App2WorkPlace type
			}
			if (p == null) {
				return true;
			}
			Object ov = get(o, p);
			return v.equals(ov) || ov == null && Integer.valueOf(0).equals(v);
		}
		return true;	// arrays and objects without a rule do not filter
	}

	private static final String[] EVENT_DATES = { "eventDate", "date", "createdDateTime", "generatedAt", "startDate" };

	private static boolean matchDate(Object o, String name, Date d) {
		if (name.equals("activeOnDate")) {
			Date b = (Date) get(o, "beginDate");
			Object e = get(o, "endDate");
			return (b == null || !b.after(endOfDay(d))) && (!(e instanceof Date) || !((Date) e).before(beginOfDay(d)));
		}
		String p = null;
		boolean from;
		if (name.equals("beginDate") || name.equals("endDate")) {
			from = name.equals("beginDate");
			d = from ? beginOfDay(d) : endOfDay(d);	// whole days: the event log filters by date
			for (String c : EVENT_DATES) {
				if (get(o, c) instanceof Date || has(o, c)) {
					p = c;
					break;
				}
			}
		} else if (name.endsWith("From") || name.endsWith("Till")) {
			from = name.endsWith("From");
			p = path(o, name.substring(0, name.length() - 4));
		} else {
			p = path(o, name);
			Object ov = p == null ? null : get(o, p);
			return p == null || ov instanceof Date && ((Date) ov).getTime() == d.getTime();
		}
		if (p == null) {
			return true;
		}
		Object ov = get(o, p);
		if (!(ov instanceof Date)) {
			return false;
		}
		return from ? !((Date) ov).before(d) : !((Date) ov).after(d);
	}

	/** Case-insensitive match with '*' wildcards; no '*' means equal ignoring case. */
	public static boolean like(String s, String pattern) {
		if (s == null) {
			return false;
		}
		StringBuilder re = new StringBuilder();
		String[] parts = pattern.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			re.append(i > 0 ? ".*" : "").append(parts[i].length() > 0 ? Pattern.quote(parts[i]) : "");
		}
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(s).matches();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void sort(List<Object> rows, SortObject[] sorts) {
		if (sorts == null || sorts.length == 0) {
			return;
		}
		final List<SortObject> list = new ArrayList<SortObject>();
		for (SortObject s : sorts) {
			if (s != null && s.getName() != null) {
				list.add(s);
			}
		}
		Collections.sort(rows, new Comparator<Object>() {
			public int compare(Object a, Object b) {
				for (SortObject s : list) {
					String p = path(a, s.getName());
					if (p == null) {
						continue;
					}
					Object x = get(a, p), y = get(b, p);
					int c;
					if (x == null || y == null) {
						c = x == null ? (y == null ? 0 : -1) : 1;
					} else if (x instanceof String) {
						c = ((String) x).compareToIgnoreCase((String) y);
					} else if (x instanceof Comparable) {
						c = ((Comparable) x).compareTo(y);
					} else {
						c = 0;
					}
					if (c != 0) {
						return s.getDirection() == SortObject.DIRECTION_DESC ? -c : c;
					}
				}
				return 0;
			}
		});
	}

	/** One page of rows (criteria beginIndex/count), converted to target; objList null when empty. */
	public SearchResultList page(List<Object> rows, Object sc, Class<?> target) {
		int from = 0, n = Integer.MAX_VALUE;
		if (sc instanceof CommonSearchCriteria) {
			CommonSearchCriteria c = (CommonSearchCriteria) sc;
			from = c.getBeginIndex() == null ? 0 : Math.max(0, c.getBeginIndex().intValue());
			n = c.getCount() == null ? Integer.MAX_VALUE : c.getCount().intValue();
		}
		int to = (int) Math.min((long) rows.size(), (long) from + Math.max(0, n));
		SearchResultList r = new SearchResultList();
		if (from < to) {
			Object[] a = (Object[]) Array.newInstance(target, to - from);
			for (int i = from; i < to; i++) {
				a[i - from] = Views.out(rows.get(i), asStored(rows.get(i), target));
			}
			r.setObjList(a);
		}
		return r;
	}

	/** A stored subclass instance asked for as its entity superclass keeps its own class (ReportTuning as TuningEntity). */
	public static Class<?> asStored(Object stored, Class<?> target) {
		return target == baseOf(target) && target.isInstance(stored) ? stored.getClass() : target;
	}

	public static Date beginOfDay(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date endOfDay(Date d) {
		return new Date(beginOfDay(d).getTime() + 24L * 3600 * 1000 - 1);
	}
}
