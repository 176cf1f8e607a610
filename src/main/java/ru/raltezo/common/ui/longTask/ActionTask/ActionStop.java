/*
 * Stops the LongTask shown in the current panel and redraws the panel; for a Task this also resets
 * its progress to zero.
 */
package ru.raltezo.common.ui.longTask.ActionTask;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.longTask.LongTask;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class ActionStop extends
		BeanViewerAction<PanelContext> {

	@Override
	public void actionPerformed(Object message) {
		((LongTask)getContext().getPanel().getObject()).stop();
		getContext().getPanel().updateUI();
	}

	
	@Override
	public String getIcon() {
		return ResourceStrings.btStop;
	}
}
