/*
 * Recomputes a server task's monthly day list from the 31 checkboxes d1..d31, then its next start
 * time. Both values are written to the task object and their fields refreshed. ChangePeriodicity
 * also calls the static method directly.
 */
package ru.raltezo.common.ui.task;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.common.EntityMiscUtils;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ChangeDay extends ActionCalculatedObject {

	@Override
	public void actionPerformed(Object message) {
		// Skipped while the panel is initializing, so loading values triggers no recalculation.
		if (initializing) {
			return;
		}
		changeDay(getContext());
	}
	public static void changeDay(ViewerContext context){
		((PanelContext)context.getParentContext()).getPanel().updateMainObject();
		ServerTaskExt ste = (ServerTaskExt) ((PanelContext) context.getParentContext()).getObject();

		String st = "";
		boolean nofirst = false;
		for (int i = 1; i < 32; i++) {
			FieldPresentation fp = ((PanelContext) context.getParentContext()).getPanel()
					.getPresentatorForName("d" + String.valueOf(i).trim());
			// A box counts only when its value is the Integer 1. The trimmed labels of counted
			// boxes are joined with commas in day order, and no checked box gives an empty string.
			if (fp.getViewer().getValue() != null && ((Integer) (fp.getViewer().getValue())).intValue() == 1) {
				st = st + (nofirst ? "," : "") + fp.getLabel().trim();
				nofirst = true;
			}
		}
		ste.setNumbersDays(st);
		((PanelContext) context.getParentContext()).getPanel()
				.updateUIForPresentatorName("numbersDays");

		// Computed only after numbersDays is set on the same task object that is passed in.
		ste.setNextStartTask(EntityMiscUtils.calcNextStartTask(ste));
		((PanelContext) context.getParentContext()).getPanel()
				.updateUIForPresentatorName("nextStartTask");

	}
}
