// Stand-in for the maker's server libraries (ru.branerix.common): bean property copier.
package ru.branerix.common;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Copies every writable property of the class given to getInstance from the same-named readable
 * property of the source, when the value fits. The converter argument is not used.
 */
public class BeanCopierGenerator {
	private final Class<?> clazz;

	private BeanCopierGenerator(Class<?> clazz) {
		this.clazz = clazz;
	}

	public static BeanCopierGenerator getInstance(Class<?> clazz, boolean useConverter) {
		return new BeanCopierGenerator(clazz);
	}

	public void copy(Object source, Object target, Object converter) {
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(clazz).getPropertyDescriptors()) {
				Method w = pd.getWriteMethod();
				if (w == null) {
					continue;
				}
				for (PropertyDescriptor spd : Introspector.getBeanInfo(source.getClass()).getPropertyDescriptors()) {
					Method r = spd.getReadMethod();
					if (spd.getName().equals(pd.getName()) && r != null
							&& box(w.getParameterTypes()[0]).isAssignableFrom(box(r.getReturnType()))) {
						Object v = r.invoke(source);
						if (v != null || !w.getParameterTypes()[0].isPrimitive()) {
							w.invoke(target, v);
						}
					}
				}
			}
		} catch (IntrospectionException | ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot copy " + clazz.getName() + ": " + e, e);
		}
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive()) {
			return c;
		}
		if (c == int.class) {
			return Integer.class;
		}
		if (c == long.class) {
			return Long.class;
		}
		if (c == boolean.class) {
			return Boolean.class;
		}
		if (c == double.class) {
			return Double.class;
		}
		return c;
	}
}
