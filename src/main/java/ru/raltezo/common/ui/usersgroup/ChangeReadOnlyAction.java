/*
 * Handles a change of the read-only flag on a field-rights panel. It pulls the panel's values into
 * its EntityFieldMetaRW object, forces visible to 1 when readonly is 0, and then redraws the
 * panel.
 */
package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class ChangeReadOnlyAction extends BeanViewerAction<ViewerContext> {
	public void actionPerformed(Object message) {
		((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
		// Both flags are read only after updateMainObject has run on the panel.
		Integer visible = ((EntityFieldMetaRW)((PanelContext)getContext().getParentContext()).getObject()).getVisible();
		// For example, readonly 0 with visible 0 is written back as visible 1, while readonly 1
		// writes visible back unchanged.
		Integer readonly = ((EntityFieldMetaRW)((PanelContext)getContext().getParentContext()).getObject()).getReadonly();
		// a writable field is always made visible
		if (readonly == 0) visible = 1; 
		((EntityFieldMetaRW)((PanelContext)getContext().getParentContext()).getObject()).setVisible(visible);
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}
}
