/*
 * Handles a field change on the task form. When the changed field is periodicity, it clears the
 * day list and shows the weekday boxes for weekly tasks or the day-of-month boxes for monthly
 * ones, hiding the other set. It then rebuilds the day list from the set that is shown. For any
 * triggering field it finally recalculates and refreshes the next start time.
 */
package ru.raltezo.common.ui.task;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.common.EntityMiscUtils;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ChangePeriodicity extends ActionCalculatedObject {

	@Override
	public void actionPerformed(Object message) {
		if (initializing) {
			return;
		}
		// The presentator is the field that fired the action; with none there is nothing to
		// inspect.
		FieldPresentation fp = getContext().getPresentator();
		if (fp == null) {
			return;
		}
		((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
		ServerTaskExt ste = (ServerTaskExt) (((PanelContext)getContext().getParentContext()).getObject());
		System.out.println("1 PrevPeriod="+ste.getPrevPeriod());
		boolean visiD = false;
		boolean visiW = false;
		// The property name is compared case-insensitively.
		if (fp.getProperty().equalsIgnoreCase("periodicity")) {
			// Clearing first means any other periodicity, which shows neither box set, ends with
			// an empty day list.
			ste.setNumbersDays("");
			visiW = false;
			visiD = false;
			// The periodicity viewer must return a non-null Integer, because it is unboxed here.
			if (((Integer)(fp.getViewer().getValue())).intValue() == ServerTask.WEEKLY) {
				visiW = true;
			} else if (((Integer)(fp.getViewer().getValue())).intValue() == ServerTask.MONTHLY) {
				visiD = true;
			}
			

			
			// The day-list field is visible whenever either box set is visible.
			FieldPresentation fp2 = ((PanelContext)getContext().getParentContext()).getPanel()
					.getPresentatorForName("numbersDays");
			((BeanPanel <Object>)((PanelContext)getContext().getParentContext()).getPanel()).setVisibleToField(fp2, visiW
					|| visiD);
			((PanelContext)getContext().getParentContext()).getPanel()
					.updateUIForPresentatorName("numbersDays");

			for (int i = 1; i < 8; i++) {
				fp2 = ((PanelContext)getContext().getParentContext()).getPanel()
						.getPresentatorForName("w" + String.valueOf(i).trim());
				((BeanPanel <Object>)((PanelContext)getContext().getParentContext()).getPanel()).setVisibleToField(fp2, visiW);
			}
			for (int i = 1; i < 32; i++) {
				fp2 = ((PanelContext)getContext().getParentContext()).getPanel()
						.getPresentatorForName("d" + String.valueOf(i).trim());
				((BeanPanel <Object>)((PanelContext)getContext().getParentContext()).getPanel()).setVisibleToField(fp2, visiD);
			}
			// Rebuilds numbersDays from whatever boxes in the shown set still hold 1, since
			// switching periodicity does not reset their values.
			if(visiW) {
				ChangeDayOfWeek.changeDayOfWeek(getContext());
			} else if(visiD) {
				ChangeDay.changeDay(getContext());
			}
		}

		// Runs for every triggering field, not only periodicity.
		ste.setNextStartTask(EntityMiscUtils.calcNextStartTask(ste));
    	((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("nextStartTask");

	}
}
