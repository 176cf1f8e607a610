/*
 * Opens the parameter form for the parent panel's server task, with date fields filled with
 * defaults. If the form has no fields, it presses the current panel's OKButtonPlugins actions at
 * once instead of waiting for input.
 */
package ru.raltezo.common.ui.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.Field4PluginSend;
import ru.raltezo.common.plugin.PluginsVariable;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.raltezo.common.ui.pluginsend2form.OKButtonPlugins;
import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ReportVarValueEditButton extends BeanViewerAction<ViewerContext>{

	@Override
	public void actionPerformed(Object message) {
		ServerTaskExt st=(ServerTaskExt) ((PanelContext)getContext().getParentContext()).getObject();
		if(st.getEntity()==null || st.getReportVarValue()==null || st.getReportVarValue().size()<=0){return;}

		List<Object> list=new ArrayList<Object>();
		list.add(st);
		// The form is built for a single task.
		ServerTaskParamSend2FormUI inputVarForm=new ServerTaskParamSend2FormUI(list);

		// Fields are read by keys 1 to size, so key i+1 belongs to loop step i.
		for(int i=0; i<inputVarForm.getSend2Form().getListFields().size(); i++){
			Field4PluginSend var=inputVarForm.getSend2Form().getListFields().get(i+1);
			PluginsVariable pv=PluginsVariableFactory.varList.get(var.getIndVariable());
			Class<?> clazzP=pv.getContent();
			String title=var.getTitle().toLowerCase();
			// Every date field starts as today. A title containing "ачал" after its first
			// character changes it to the first day of the current month, and one containing "кон"
			// changes it to the last day. "дата начала" matches the first rule.
			if (clazzP.isAssignableFrom(Date.class) ){
				inputVarForm.getSend2Form().getRezFields().put(i+1, new Date());
			}
			if (clazzP.isAssignableFrom(Date.class) && title.indexOf("ачал")>0 ){
				inputVarForm.getSend2Form().getRezFields().put(i+1, CommonSearchCriteria.firstDayOfMonth(new Date()));
			}
			if (clazzP.isAssignableFrom(Date.class) && title.indexOf("кон")>0 ){
				inputVarForm.getSend2Form().getRezFields().put(i+1, CommonSearchCriteria.lastDayOfMonth(new Date()));
			}
		}
		//открыть страницу из передачи параметров в плагины
		InitializedVariable.factory.newPage(inputVarForm.getClass(), inputVarForm.getClass(), inputVarForm, getContext());

		// With no fields there is nothing to enter, so each OKButtonPlugins on the current panel
		// runs with the form as its message.
		if(inputVarForm.getSend2Form().getListFields()==null || inputVarForm.getSend2Form().getListFields().size()==0){
			//закрыть окно
			Set<BeanViewerAction<PanelContext>> s=InitializedVariable.factory.getCurrentPanel().getActions();
			for(BeanViewerAction<PanelContext> bva:s){
				if(bva instanceof OKButtonPlugins){
					bva.actionPerformed(inputVarForm);
				}
			}
			return;
		}
		
	}

	public String getHint() {
		return "Изменить настройки переменных";
	}
	@Override
	public String getName() {
		return "Изменить настройки переменных";
	}
	@Override
	public String getIcon(){
		return ResourceString.btEditImage ;
	}
}
