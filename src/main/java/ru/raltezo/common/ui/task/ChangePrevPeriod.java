/*
 * Commits the task form after a prevPeriod edit, falling back to the value held before the commit
 * when the committed value is null.
 */
package ru.raltezo.common.ui.task;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ChangePrevPeriod extends ActionCalculatedObject {

	public ChangePrevPeriod() {
		
	}

	@Override
	public void actionPerformed(Object message) {
		if(initializing){
			return;
		}
			Integer pp = null;
			// Read before the form is written back, to serve as the fallback.
			Integer prev = ((ServerTaskExt)(((PanelContext)(getContext().getParentContext())).getObject())).getPrevPeriod();
			((PanelContext)getContext().getParentContext()).getPanel().stopCellEditor();
			ServerTaskExt ste = null;
			try{
	    		((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
			} catch (Exception ex){
				
			} finally{
				ste = (ServerTaskExt) ((PanelContext)getContext().getParentContext()).getObject();
				pp = ste.getPrevPeriod();
			}
			// keep the previous value when the edited one could not be read
			ste.setPrevPeriod(pp == null ? prev : pp);
			((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("prevPeriod");
		
	}

	
}
