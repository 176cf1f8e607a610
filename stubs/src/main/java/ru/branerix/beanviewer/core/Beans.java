// Stand-in for the maker's UI framework (ru.branerix.beanviewer): reflection helpers of the stand-in.
package ru.branerix.beanviewer.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls bean conventions by name (create/edit/remove&lt;Prop&gt;, beforeShow). */
public final class Beans {
	private Beans() {
	}

	public static String cap(String s) {
		return s == null || s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/** First public method with that name and parameter count, or null. */
	public static Method find(Object bean, String name, int params) {
		if (bean == null)
			return null;
		for (Method m : bean.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == params && !m.isBridge())
				return m;
		return null;
	}

	public static Object invoke(Method m, Object bean, Object... args) {
		try {
			m.setAccessible(true);
			return m.invoke(bean, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static <X> X create(Class<X> c) {
		try {
			java.lang.reflect.Constructor<X> k = c.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException("Cannot instantiate " + c.getName(), e);
		}
	}

	/** Marks a value that cannot be converted to the wanted type. */
	public static final Object NO = new Object();

	/** Converts a viewer value to a setter parameter type (numbers, char[]/String); NO if impossible. */
	public static Object convert(Object v, Class<?> t) {
		if (v == null)
			return t.isPrimitive() ? NO : null;
		Class<?> w = wrap(t);
		if (w.isInstance(v))
			return v;
		if (t == char[].class && v instanceof String)
			return ((String) v).toCharArray();
		if (t == String.class && v instanceof char[])
			return new String((char[]) v);
		if (v instanceof Number) {
			Number n = (Number) v;
			if (w == Integer.class)
				return n.intValue();
			if (w == Long.class)
				return n.longValue();
			if (w == Double.class)
				return n.doubleValue();
			if (w == Short.class)
				return n.shortValue();
			if (w == Float.class)
				return n.floatValue();
			if (w == java.math.BigDecimal.class)
				return new java.math.BigDecimal(n.toString());
		}
		if (t == String.class)
			return v.toString();
		return NO;
	}

	public static Class<?> wrap(Class<?> t) {
		if (!t.isPrimitive())
			return t;
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == boolean.class)
			return Boolean.class;
		if (t == double.class)
			return Double.class;
		if (t == float.class)
			return Float.class;
		if (t == short.class)
			return Short.class;
		if (t == char.class)
			return Character.class;
		return Byte.class;
	}
}
