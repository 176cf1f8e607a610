// Stand-in for the maker's UI framework (ru.branerix.beanviewer): definition of a field toolbar / sub-panel.
package ru.branerix.beanviewer.core.processor;

import java.util.List;

public class PanelFieldDefinition {
	private final String name;
	private final int order;
	private final List<ActionFieldDefinition> actions;
	private final ClassViewDefinition classView;

	public PanelFieldDefinition(String name, int order, List<ActionFieldDefinition> actions, ClassViewDefinition classView) {
		this.name = name;
		this.order = order;
		this.actions = actions;
		this.classView = classView;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public List<ActionFieldDefinition> getActions() {
		return actions;
	}

	/** null if none. */
	public ClassViewDefinition getClassView() {
		return classView;
	}
}
