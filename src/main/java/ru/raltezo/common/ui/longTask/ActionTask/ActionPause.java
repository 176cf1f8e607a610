/*
 * Toolbar action that pauses the LongTask shown in the current panel and then redraws the panel,
 * so the state viewer shows the change.
 */
package ru.raltezo.common.ui.longTask.ActionTask;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.longTask.LongTask;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class ActionPause extends
		BeanViewerAction<PanelContext> {

	@Override
	public void actionPerformed(Object message) {
		  ((LongTask)getContext().getPanel().getObject()).pause();
		  getContext().getPanel().updateUI();
	}

	
	@Override
	public String getIcon() {
		return ResourceStrings.btPause;
	}
}
