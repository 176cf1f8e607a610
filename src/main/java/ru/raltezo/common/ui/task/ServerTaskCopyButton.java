/*
 * Starts copying a server task for several objects. From the first selected task it takes the
 * first object-type variable, fetches that type's objects from the server and opens a selection
 * page for them. It shows a message when there is no such variable or no objects.
 */
package ru.raltezo.common.ui.task;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.ReportWebWSProxy;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.TuningVarSearchCriteria;
import ru.branerix.ws.objects.core.TuningVarToWeb;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class ServerTaskCopyButton extends BeanViewerAction<ViewerContext>{
	@Override
	public void actionPerformed(Object message) {
		//взять текущую сервернаю задачу
		List<?> list=getContext().getPresentator().getSelectedItems();
		// Only the first selected task is used.
		if(list==null || list.isEmpty()){ return;}
		ServerTaskExt task=(ServerTaskExt)list.get(0);
		ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
		//возьмем текущее состояние параметров
		
		ReportTuning rt=proxy.getCurrentObject(InitializedVariable.context, task.getEntity().getId());
		// The variables come from the server's current copy of the settings, not from the list
		// row.
		IntegrationTuningVar[] listCurrentVal=rt.getListVar();
		//найдем параметр-список 
		int k=-1;
		// Only the first variable of type 100 or more is used. Later object variables are ignored.
		// A report without a variable list has none.
		for(int i=0; listCurrentVal!=null && i<listCurrentVal.length; i++){
			if(listCurrentVal[i].getTypeVar()>=100){
				k=i;
				break;
			}
		}
		// k stays -1 when no variable has type 100 or more.
		if(k>=0){
			ReportWebWSProxy wProxy = CurrentProxyFactory.getProxy(TuningVarToWeb.class);
			TuningVarSearchCriteria sc=new TuningVarSearchCriteria();
			sc.setTypeVar(listCurrentVal[k].getTypeVar());
			// Candidate objects are looked up by the variable's type code alone.
			SimpleObject[] listOb=wProxy.getTuningVarValueToWeb(InitializedVariable.context, sc);
			if(listOb!=null && listOb.length>0){
				// The page receives the task, the chosen variable and the objects found.
				SelectParamForServerTask form=new SelectParamForServerTask(task, listCurrentVal[k], listOb );
				getContext().getPresentator().getViewer().getFactory().newPage(
						SelectParamForServerTask.class, 
						SelectParamForServerTask.class, 
						form, 
						getContext());
				
			}else{
				InitializedVariable.factory.runMessageEx(new InfoMessage(" Список объектов '"+listCurrentVal[k].getTitle()+"' - пуст."),
						new BeanViewerAction[] { new MessageOKButton() });
			}
		}else{
			InitializedVariable.factory.runMessageEx(new InfoMessage(" В серверной задаче нет объектов, \nу которых есть множественный выбор."),
					new BeanViewerAction[] { new MessageOKButton() });
		}
		
	}

	/**
	 * The hint shown for this button: "Create copies of the server task".
	 */
	public String getHint() {
		return "Создать копии серверной задачи";
	}
	@Override
	public String getIcon(){
		return ResourceStrings.btServerTaskCopy;
	}
}
