// Stand-in for the maker's UI framework (ru.branerix.beanviewer): pluggable source of class definitions.
package ru.branerix.beanviewer.core.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.branerix.beanviewer.core.Beans;

/** Registered processors are asked in order before annotations and XML views. */
public abstract class UIDefinitionProcessor {
	private static final List<UIDefinitionProcessor> PROCESSORS = new ArrayList<UIDefinitionProcessor>();
	private int order;

	public static synchronized void registerProcessor(Class<? extends UIDefinitionProcessor> c) {
		PROCESSORS.add(Beans.create(c));
		Collections.sort(PROCESSORS, new Comparator<UIDefinitionProcessor>() {
			public int compare(UIDefinitionProcessor a, UIDefinitionProcessor b) {
				return Integer.compare(a.order, b.order);
			}
		});
		ClassDefinition.clearCache();
	}

	static synchronized ClassDefinition find(Class<?> c) {
		for (UIDefinitionProcessor p : PROCESSORS)
			if (p.canProcess(c)) {
				ClassDefinition d = p.getClassDefinition(c);
				if (d != null)
					return d;
			}
		return null;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public abstract boolean canProcess(Class<?> c);

	protected abstract ListClassDefinition getClassDefinition(Class<?> c);
}
