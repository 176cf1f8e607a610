/*
 * Confirms a plugin description's settings. The open cell edit is stopped before the panel fields
 * are written back so the edited value is included. The description's warning, status and import
 * type are then recomputed, the panel two levels up is repainted, and the dialog closes.
 */
package ru.raltezo.common.plugin;

import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

@SuppressWarnings("serial")
public class OkSaveSettings extends OkWithSave {

	@Override
	public void actionPerformed(Object message) {
		
		PluginDescription obj = (PluginDescription) getContext().getPanel().getObject();
		
		getContext().getPanel().stopCellEditor();
		getContext().getPanel().updateMainObject();
		
		obj.updateWarningMessageAndStatus();
		obj.setImportType(obj.determineImportType());
		
		(((PanelContext) ((ViewerContext) getContext()
				.getParentContext()).getParentContext()).getPanel()).updateUI();
		
		close();
	}

}
