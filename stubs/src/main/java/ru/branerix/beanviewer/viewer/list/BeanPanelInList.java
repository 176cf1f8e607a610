// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the page panel of a bean shown inside a list row.
package ru.branerix.beanviewer.viewer.list;

import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.action.AbstractContext;

/** Its parent context is the ViewerContext of the list field. */
public class BeanPanelInList<T> extends BeanPanel<T> {
	public BeanPanelInList(UIFactory<T> factory, Object bean, Class<?> viewCls, String keyView, @SuppressWarnings("rawtypes") AbstractContext listContext) {
		super(factory, bean, viewCls, keyView, listContext);
	}
}
