// Stand-in for the maker's UI framework (ru.branerix.beanviewer): pluggable action access rights.
package ru.branerix.beanviewer.core;

import java.util.HashMap;
import java.util.List;

import ru.branerix.beanviewer.core.processor.ActionFieldDefinition;
import ru.branerix.beanviewer.core.processor.ActionViewerDefinition;
import ru.branerix.beanviewer.core.processor.Check;

public interface AccessRightForAction {
	Boolean getAccessFieldAction(ActionFieldDefinition def);

	HashMap<ActionFieldDefinition, Boolean> getAccessFieldActionList(List<ActionFieldDefinition> defs);

	Boolean getAccessViewerAction(ActionViewerDefinition def);

	HashMap<ActionViewerDefinition, Boolean> getAccessViewerActionList(List<ActionViewerDefinition> defs);

	Boolean getAccessFieldButton(List<Check> checks);
}
