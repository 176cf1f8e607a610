/*
 * Confirms a multi-object selection for a report task parameter. Every selected object except the
 * one whose id matches the variable's varname gets two saves: a customized copy of the task's
 * report with that parameter set to the object, and the task pointing at that copy under a
 * suffixed name. Afterwards it refreshes the panel two contexts up and returns to the previous
 * page.
 */
package ru.raltezo.common.ui.task;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.ServerTaskWSProxy;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class OKButtonObjectSelect extends PanelContext.OKButton{

	ReportTuningWSProxy tuningWSProxy = CurrentProxyFactory.getProxy(ReportTuning.class);
	ServerTaskWSProxy taskWSProxy = CurrentProxyFactory.getProxy(ServerTask.class);
	
	@Override
	public void actionPerformed(Object message) {
		List<?> list = getContext().getPanel().getSelectedItems();
		// A null selection returns at once; an empty one saves nothing but still refreshes and
		// goes back.
		if(list == null){
			return;
		} 
		
		SelectParamForServerTask sp = (SelectParamForServerTask)getContext().getObject();
		IntegrationTuningVar itv = sp.getIntegrationTuningVar();
		ServerTaskExt task = sp.getTask();
		// The original name is kept so each copy's name is built from it, not from the previous
		// copy's name.
		String nameSource = task.getName();
		// each selected object gets its own copy of the report tuning and of the task
		for(int i = 0; i < list.size(); i++){
			SimpleObject so = (SimpleObject)list.get(i);
			// Ids are compared as trimmed strings, so id 42 matches a varname of " 42 ".
			if(String.valueOf(so.getId()).trim().equals(itv.getVarname().trim())){
				continue;
			}
			// Re-read on each pass from the entity currently set on the task; after the first pass
			// this is the copy saved in the previous pass.
			ReportTuning rt = tuningWSProxy.getCurrentObject(InitializedVariable.context, task.getEntity().getId());
			IntegrationTuningVar[] listCurrentVal = rt.getListVar();
			rt.setId(null);
			rt.setKindReport(ReportTuning.CUSTOMIZE_REPORT);
			for(int j = 0; j < listCurrentVal.length; j++){
				// Only the first variable whose npp equals the selected parameter's npp is
				// changed.
				if(listCurrentVal[j].getNpp().equals(itv.getNpp())){
					listCurrentVal[j].setValueParam(String.valueOf(so.getId()));
					listCurrentVal[j].setParamToScreen(so.getName());
					break;
				}
			}
			rt.setListVar(listCurrentVal);
			rt = tuningWSProxy.save(InitializedVariable.context, rt);
			task.setId(null);
			task.setEntity(rt);
			// For example, task "Report" and object "Store 1" give "Report  Store 1", with two
			// spaces between.
			task.setName(nameSource.concat("  ").concat(so.getName()));
			taskWSProxy.save(InitializedVariable.context, task);
		}
		((PanelContext)((ViewerContext)getContext().getParentContext()).getParentContext()).getPanel().updateUI();
		// Leaves the selection page after all saves are done.
		getContext().getPanel().getFactory().backward(getContext().getKeyPage());
	}

}
