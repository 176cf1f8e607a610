// Stand-in for the maker's UI framework (ru.branerix.beanviewer): field validators, registered by name.
package ru.branerix.beanviewer.validator;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.branerix.beanviewer.core.Beans;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/** @Field(validators="Name:Message:Params") is resolved through the names each registered class returns. */
public abstract class Validator {
	private static final Map<String, Class<? extends Validator>> REGISTRY = new HashMap<String, Class<? extends Validator>>();
	static {
		register(Standard.class);
	}
	private ViewerContext context;

	public abstract String[] getNames();

	/** true = valid. */
	public abstract boolean validate(String parameters, String name);

	/** The context of the field under validation. */
	public ViewerContext getBeanViewerActionContext() {
		return context;
	}

	public void setBeanViewerActionContext(ViewerContext context) {
		this.context = context;
	}

	public static synchronized void register(Class<? extends Validator> c) {
		for (String n : Beans.create(c).getNames())
			REGISTRY.put(n, c);
	}

	public static synchronized Class<?> getValidator(String name) {
		return REGISTRY.get(name);
	}

	/** The value of the field under validation. */
	protected Object value() {
		return context == null || context.getPresentator() == null || context.getPresentator().getViewer() == null ? null
				: context.getPresentator().getViewer().getValue();
	}

	/** Built-ins: "Неопределенное значение" (value set, non-empty) and "Минимальная длина" (param = length). */
	public static class Standard extends Validator {
		static final String NOT_NULL = "Неопределенное значение", MIN_LENGTH = "Минимальная длина";

		@Override
		public String[] getNames() {
			return new String[] { NOT_NULL, MIN_LENGTH };
		}

		private static int length(Object v) {
			if (v == null)
				return -1;
			if (v.getClass().isArray())
				return Array.getLength(v);
			if (v instanceof Collection)
				return ((Collection<?>) v).size();
			return v instanceof CharSequence ? v.toString().trim().length() : Integer.MAX_VALUE;
		}

		@Override
		public boolean validate(String parameters, String name) {
			int len = length(value());
			if (MIN_LENGTH.equals(name)) {
				int min = 1;
				try {
					min = Integer.parseInt(parameters.trim());
				} catch (Exception e) {
					// default 1
				}
				return len >= min;
			}
			return len > 0;
		}
	}
}
