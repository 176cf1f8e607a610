/*
 * Commits the server-task edit panel and saves it, but first checks on the server that every
 * visible object-type parameter has a value. If a check fails it shows an error and leaves the
 * dialog open.
 */
package ru.raltezo.common.ui.task;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class OkSaveServerTask extends OkWithSave{
	public OkSaveServerTask(){
		super();
	}
		@Override
		public void actionPerformed( Object message ){
			//сохранить панель
			getContext().getPanel().stopCellEditor();
			// The cell editor is stopped and the panel is copied into the main object, so the save
			// below includes edits still in progress.
			getContext().getPanel().updateMainObject();
			
			ServerTaskExt st=(ServerTaskExt) getContext().getObject();
			ReportTuning rt=null;
			ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
			//возьмем текущее состояние параметров
			rt=proxy.getCurrentObject(InitializedVariable.context, st.getEntity().getId());
			
			//проверим на обязательность параметров
			IntegrationTuningVar[] listCurrentVal=rt.getListVar();
			// The check reads the copy fetched from the server by id, not the edited object. It
			// sees only parameter values that were saved before, such as those stored by the
			// parameter form.
			boolean param_ok=true;
			for(int i=0; listCurrentVal!=null && i<listCurrentVal.length; i++){
				//если видим и это какой-то из объектов
					if(Integer.valueOf(1).equals(listCurrentVal[i].getVisible()) && listCurrentVal[i].getTypeVar()>=100 &&
							(listCurrentVal[i].getValueParam()==null || listCurrentVal[i].getValueParam().trim().equals(""))){
						param_ok=false;
						break;
					}
			}
			
			// The early return skips both update and close, so the user stays in the dialog to set
			// the missing values.
			if(!param_ok){
				InitializedVariable.factory.runMessageEx(new ErrorMessage(" Не установлены значения параметров-объектов."),
						new BeanViewerAction[] { new MessageOKButton() });
				return ;
			}
			
			// The object is saved first and the dialog is closed only after that.
			update(getObject());
			
			close();
		}

	
}
