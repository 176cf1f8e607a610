/*
 * Starts or resumes the LongTask shown in the current panel, then redraws the panel so its state
 * viewer shows the new state.
 */
package ru.raltezo.common.ui.longTask.ActionTask;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.longTask.LongTask;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class ActionPlay extends
		BeanViewerAction<PanelContext> {

	@Override
	public void actionPerformed(Object message) {		
		// This runs before run, so the task starts from the object as the panel last wrote it.
		getContext().getPanel().updateMainObject();                            //  тут сделали обновление объекта
		((LongTask)getContext().getPanel().getObject()).run();
		getContext().getPanel().updateUI();
	}
	
	@Override
	public String getIcon() {
		return ResourceStrings.btPlay;
	}
}
