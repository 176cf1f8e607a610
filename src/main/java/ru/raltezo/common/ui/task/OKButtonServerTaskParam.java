/*
 * Takes the values entered on a server-task parameter form and saves them into the tasks' report
 * settings. For each task it copies visible variable values from the form, stores the settings
 * through the report tuning web-service proxy and refreshes the owning panel.
 */
package ru.raltezo.common.ui.task;

import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.PluginSend2Form;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class OKButtonServerTaskParam extends PanelContext.OKButton{
	public boolean isFormValidatorAcceptor(){
		return true;
	}
			
	@Override
	public void actionPerformed(Object message) {
			ServerTaskParamSend2FormUI fui;
			// The message may itself be the form, in which case the page is closed and that form
			// is used. Otherwise the base OK handling runs first and the form is read from the
			// context object.
			if(message instanceof ServerTaskParamSend2FormUI){
				close();
				fui=(ServerTaskParamSend2FormUI) message;
			
			} else{
				
			
				super.actionPerformed(message);
				fui=(ServerTaskParamSend2FormUI) getContext().getObject();
			}
			PluginSend2Form f=fui.getSend2Form();
			List<Object> list=fui.getList();
			ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
			for (int i=0; i<list.size(); i++){
				ServerTaskExt st=(ServerTaskExt) list.get(i);
				List<IntegrationTuningVar> listVar=st.getReportVarValue();
				// Maps a variable's npp to the key of its value in getRezFields, chosen by the
				// entity's class name.
				HashMap<Integer, Integer> link=fui.getLink().get(st.getEntity().getClassName());
				Object[] listRez=new Object[listVar.size()];
				for(int k=0; k<listVar.size(); k++){
					
					// Only visible variables take a value from the form. Hidden ones keep their
					// stored values.
					if (Integer.valueOf(1).equals(listVar.get(k).getVisible())){
						listRez[k]=f.getRezFields().get(link.get(listVar.get(k).getNpp()));
					}else{
						continue;
					}
					
					// Single quotes are doubled in both the screen text and the stored value, so a
					// value O'Neil becomes O''Neil.
					String rez=PluginsVariableFactory.valueToViewString(listVar.get(k).getTypeVar(),listRez[k]).replaceAll("'", "''");
					listVar.get(k).setParamToScreen(rez);
					rez=PluginsVariableFactory.valueToString(listVar.get(k).getTypeVar(),listRez[k]).replaceAll("'", "''");
					listVar.get(k).setValueParam(rez);
				}
				ReportTuning rt=(ReportTuning) st.getEntity();
				// The edited variables go back into the entity as an array before the save. The
				// save and the panel refresh run once per task inside the loop.
				rt.setListVar(listVar.toArray(new IntegrationTuningVar[listVar.size()]));
				//save
				rt=(ReportTuning)proxy._universalSave(InitializedVariable.context, rt );
				//обновить
				((PanelContext)((ViewerContext)getContext().getParentContext()).getParentContext()).getPanel().updateUI();
			}
	}

}
