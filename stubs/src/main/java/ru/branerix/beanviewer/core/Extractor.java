// Stand-in for the maker's UI framework (ru.branerix.beanviewer): gives the object a filter sub-form edits.
package ru.branerix.beanviewer.core;

import ru.branerix.beanviewer.viewer.action.PanelContext;

public class Extractor {
	private PanelContext panelContextManager;

	/** The object the @ClassView sub-form edits, taken from the field value. */
	public Object extract(Object value, Class<?> requiredType) {
		return requiredType != null && requiredType.isInstance(value) ? value : null;
	}

	public Class<?> getContentClassForClassValue(Class<?> classValue) {
		return classValue;
	}

	/** The context of the filter sub-panel (its parent is the list field's ViewerContext). */
	public PanelContext getPanelContextManager() {
		return panelContextManager;
	}

	public void setPanelContextManager(PanelContext pc) {
		this.panelContextManager = pc;
	}
}
