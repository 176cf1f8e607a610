// Stand-in for the maker's UI framework (ru.branerix.beanviewer): definition of a page button.
package ru.branerix.beanviewer.core.processor;

import java.util.List;

public class ActionViewerDefinition {
	private final Class<?> clazz;
	private final List<Check> checks;

	public ActionViewerDefinition(Class<?> clazz, List<Check> checks) {
		this.clazz = clazz;
		this.checks = checks;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public List<Check> getChecks() {
		return checks;
	}
}
