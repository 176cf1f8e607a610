/*
 * Reacts to a plugin change in the parent panel by updating the jar field, then redrawing the
 * type, version and version date fields.
 */
package ru.raltezo.common.ui.plugin;

import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class ChangePlugin extends BeanViewerAction<ViewerContext>{

	@Override
	public void actionPerformed(Object message) {
		
		
		// The jar field is updated through its FieldPresentation, while the other three fields are
		// only redrawn by presentator name.
		FieldPresentation fp = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("jar");
		

		((PanelContext)getContext().getParentContext()).getPanel().updateField(fp);
		
		((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("type");
		((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("version");
		((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("versionDate");

	}

}
