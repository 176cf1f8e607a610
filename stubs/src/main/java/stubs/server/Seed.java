// Stand-in for the application server's initial database content: loads seed.txt into the Store.
package stubs.server;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import ru.branerix.common.SecurityUtils;

/**
 * One record per line: {@code Type|prop=value|prop=value}; Type is a simple class name in
 * ru.branerix.ws.objects.core.entities. Values: text, numbers, dates (yyyy-MM-dd[ HH:mm]), {@code @id} for a
 * reference to an earlier record, {@code @id,@id} for an array (the records listed are embedded and leave their
 * own table). {@code password} on a User is stored encrypted. Lines starting with # are comments.
 */
public class Seed {

	public static void load(Store store, InputStream in) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		int n = 0;
		while ((line = r.readLine()) != null) {
			n++;
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			try {
				String[] f = line.split("\\|");
				Object o = Store.classOf(Store.ENTITIES + "." + f[0].trim()).newInstance();
				String password = null;
				for (int i = 1; i < f.length; i++) {
					int eq = f[i].indexOf('=');
					String k = f[i].substring(0, eq).trim(), v = f[i].substring(eq + 1);
					if (k.equals("password")) {
						password = v;
					} else {
						PropertyDescriptor pd = Store.prop(o.getClass(), k);
						if (pd == null || pd.getWriteMethod() == null) {
							throw new IllegalArgumentException("no property " + k);
						}
						Store.invoke(pd.getWriteMethod(), o, value(store, pd.getWriteMethod().getParameterTypes()[0], v));
					}
				}
				store.put(o);
				if (password != null) {
					Security.passwords.put(Store.getId(o), SecurityUtils.encrypt(password.getBytes("UTF-8")));
				}
			} catch (Exception e) {
				throw new IllegalArgumentException("seed.txt line " + n + ": " + e.getMessage(), e);
			}
		}
	}

	private static Object value(Store store, Class<?> t, String v) throws ParseException {
		if (t == String.class) {
			return v;
		}
		if (v.trim().length() == 0) {
			return null;
		}
		v = v.trim();
		if (t == Integer.class || t == int.class) {
			return Integer.valueOf(v);
		}
		if (t == Long.class || t == long.class) {
			return Long.valueOf(v);
		}
		if (t == Boolean.class || t == boolean.class) {
			return Boolean.valueOf(v);
		}
		if (t == java.util.Date.class) {
			return new SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(v);
		}
		if (t.isArray()) {
			String[] refs = v.split(",");
			Object a = Array.newInstance(t.getComponentType(), refs.length);
			for (int i = 0; i < refs.length; i++) {
				Array.set(a, i, store.remove(Long.valueOf(refs[i].trim().substring(1))));
			}
			return a;
		}
		Object o = store.get(Long.valueOf(v.substring(1)));
		if (!v.startsWith("@") || !t.isInstance(o)) {
			throw new IllegalArgumentException("bad reference " + v + " for " + t.getSimpleName());
		}
		return o;
	}
}
