/*
 * Clears the stored values of report variables in the parent panel's server task and saves the
 * report settings. Only the selected variables are cleared, or all of them when the selection list
 * is null.
 */
package ru.raltezo.common.ui.task;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ReportVarValueClearButton extends BeanViewerAction<ViewerContext>{
	@Override
	public void actionPerformed(Object message) {
		ServerTaskExt st=(ServerTaskExt) ((PanelContext)getContext().getParentContext()).getObject();
		List<?> list=getContext().getPresentator().getSelectedItems();
		// listNpp stays null when there is no selection list, which makes the loop below clear
		// every variable. A non-null empty list clears none, but the settings are still saved.
		List<Integer> listNpp=null;
		if(list!=null){
			 listNpp=new ArrayList<Integer>();
			for(int i=0; i<list.size(); i++){
				listNpp.add(((IntegrationTuningVar)list.get(i)).getNpp());
			}
		}
		
		// Without an entity or variables there is nothing to clear or save.
		if(st.getEntity()==null || st.getReportVarValue()==null || st.getReportVarValue().size()<=0){ return;}
		List<IntegrationTuningVar> listVar=st.getReportVarValue();
		for(int k=0; k<listVar.size(); k++){
			if(listNpp==null || listNpp.contains(listVar.get(k).getNpp())){
				// Both the screen text and the stored value are cleared, so the variable shows as
				// empty and has no value.
				listVar.get(k).setParamToScreen(null);
				listVar.get(k).setValueParam(null);
			}
		}
		ReportTuning rt=(ReportTuning) st.getEntity();
		// The changed list is written back into the entity as an array before the save, and the
		// parent panel is then refreshed.
		rt.setListVar(listVar.toArray(new IntegrationTuningVar[listVar.size()]));
		ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
		//save
		rt=(ReportTuning)proxy._universalSave(InitializedVariable.context, rt );
		//обновить
				((PanelContext)getContext().getParentContext()).getPanel().updateUI();

	}
	public String getHint() {
		return "Обнулить настройки переменных";
	}
	@Override
	public String getIcon(){
		return ResourceStrings.btErase;
	}

}
