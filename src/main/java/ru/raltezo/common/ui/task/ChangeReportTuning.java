/*
 * Runs when the report chosen in the entity field changes. It reloads that report tuning from the
 * server and turns a simple report into a saved customized copy. The report's variables are copied
 * into the task's reportVarValue. The task's entity then points at the loaded or copied report,
 * and an empty task name is filled from the report name.
 */
package ru.raltezo.common.ui.task;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ChangeReportTuning extends ActionCalculatedObject {

	/**
	 * Resolved once for each action instance.
	 */
	ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
	
	
	
	@Override
	public void actionPerformed(Object message) {
		// Nothing happens while the panel is initializing.
		if(!initializing){
			((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
			FieldPresentation fpPlugin = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("entity");
			
			// The entity viewer must hold a non-null ReportTuning; only its id is used, and the
			// full object is loaded from the server.
			ReportTuning rt = (ReportTuning)fpPlugin.getViewer().getValue();
			rt = proxy.getCurrentObject(InitializedVariable.context, rt.getId());
			// The variables are taken before any copy is saved, so the task receives the source
			// report's variables.
			IntegrationTuningVar[] listCurrentVal = rt.getListVar();
			
			// a simple report is saved as a new customized copy
			if(rt.getKindReport().equals(ReportTuning.SIMPLY_REPORT)){
				rt.setId(null);
				rt.setKindReport(ReportTuning.CUSTOMIZE_REPORT);
		    	// rt is replaced by the object that save returns, so the task below refers to the
		    	// saved copy.
		    	rt = proxy.save(InitializedVariable.context, rt);
			}
			
			List<IntegrationTuningVar> repVarValue = new ArrayList<IntegrationTuningVar>();
			// A null variable array leaves the list empty.
			for(int i = 0; listCurrentVal != null && i < listCurrentVal.length; i++){
				repVarValue.add(listCurrentVal[i]);
			}
			
			((ServerTaskExt)(((PanelContext) getContext().getParentContext()).getPanel().getObject())).setReportVarValue(repVarValue);
			((ServerTaskExt)(((PanelContext) getContext().getParentContext()).getPanel().getObject())).setEntity(rt);
			((PanelContext) getContext().getParentContext()).getPanel().updateUIForPresentatorName("reportVarValue");
			// the field shows the copy, so writing the form back keeps it as the task's report
			((PanelContext) getContext().getParentContext()).getPanel().updateUIForPresentatorName("entity");
			FieldPresentation fpName = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("name");
			String name = (String)fpName.getViewer().getValue();
			// Only a null or blank name is filled, so a report named "Sales" gives "Отчет: Sales"
			// and a name the user typed is kept.
			if(name == null || name.trim().equals("")){
				fpName.getViewer().setValue("Отчет: " + rt.getName());
				((PanelContext)getContext().getParentContext()).getPanel().updateField(fpName);
			}
		}
	}

}
