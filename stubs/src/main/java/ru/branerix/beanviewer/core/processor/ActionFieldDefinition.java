// Stand-in for the maker's UI framework (ru.branerix.beanviewer): definition of a field toolbar button.
package ru.branerix.beanviewer.core.processor;

import java.util.List;

public class ActionFieldDefinition extends ActionViewerDefinition {
	private final String keyView;
	private final boolean doubleclick;

	public ActionFieldDefinition(Class<?> clazz, List<Check> checks, String keyView, boolean doubleclick) {
		super(clazz, checks);
		this.keyView = keyView;
		this.doubleclick = doubleclick;
	}

	public String getKeyView() {
		return keyView;
	}

	public boolean isDoubleclick() {
		return doubleclick;
	}
}
