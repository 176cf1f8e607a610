/*
 * Handles a change of the visibility flag on a field-rights panel. After pulling the panel's
 * values into the EntityFieldMetaRW object, it sets readonly to 1 whatever visibility was chosen,
 * then redraws.
 */
package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class ChangeVisibleAction extends BeanViewerAction<ViewerContext> {
	public void actionPerformed(Object message) {
		((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
		// changing visibility resets the field to read-only
		((EntityFieldMetaRW)((PanelContext)getContext().getParentContext()).getObject()).setReadonly(1); 
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}
}
