/*
 * Weekly counterpart of ChangeDay: reads the seven checkboxes w1..w7 into the task's numbersDays,
 * recalculates the next start time, and refreshes both fields. ChangePeriodicity calls the static
 * method directly when weekly is chosen.
 */
package ru.raltezo.common.ui.task;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.common.EntityMiscUtils;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ChangeDayOfWeek extends ActionCalculatedObject {

	@Override
	public void actionPerformed(Object message) {
		// Ignored while the panel is initializing.
		if (initializing) {
			return;
		}
		changeDayOfWeek(getContext());
		
	}
	public static void changeDayOfWeek(ViewerContext context){
		((PanelContext)context.getParentContext()).getPanel().updateMainObject();
		ServerTaskExt ste = (ServerTaskExt) (((PanelContext)context.getParentContext()).getObject());

		String st = "";
		boolean nofirst = false;
		// Labels of checked boxes are joined with commas. For example, w1 and w5 checked give
		// "пн,пт".
		for (int i = 1; i < 8; i++) {
			FieldPresentation fp = ((PanelContext)context.getParentContext()).getPanel()
					.getPresentatorForName("w" + String.valueOf(i).trim());
			// Only a non-null Integer value of 1 counts as checked, so with nothing checked
			// numbersDays becomes empty.
			if (fp.getViewer().getValue() != null && ((Integer) (fp.getViewer().getValue())).intValue() == 1) {
				st = st + (nofirst ? "," : "") + fp.getLabel().trim();
				nofirst = true;
			}
		}
		// Weekly and monthly selections share the one numbersDays property.
		ste.setNumbersDays(st);
		((PanelContext)context.getParentContext()).getPanel().updateUIForPresentatorName("numbersDays");

    	// Recomputed from the task after its day list has changed.
    	ste.setNextStartTask(EntityMiscUtils.calcNextStartTask(ste));
        
        ((PanelContext)context.getParentContext()).getPanel().updateUIForPresentatorName("nextStartTask");

	}
}
