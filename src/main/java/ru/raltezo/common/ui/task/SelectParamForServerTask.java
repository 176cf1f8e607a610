/*
 * Form bean for a page titled "Список объектов". It shows a variable's title and a list of
 * candidate objects for a server task. The list-view annotations define its two displayed columns
 * and its OK-select and cancel actions.
 */
package ru.raltezo.common.ui.task;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

@ListView(views={
		@View(title="Список объектов", actions={
				@ActionViewer(clazz=OKButtonObjectSelect.class),
				@ActionViewer(clazz=Cancel.class)})
		})
public class SelectParamForServerTask {
	String info;
	List<SimpleObject> items=new ArrayList<SimpleObject>();
	ServerTaskExt task;
	IntegrationTuningVar integrationTuningVar;
	// The title of integrationTuningVar becomes the info text, and each element of listOb is
	// copied into items in its original order. listOb must not be null, because its length is
	// read.
	public SelectParamForServerTask(ServerTaskExt task, IntegrationTuningVar integrationTuningVar, SimpleObject[] listOb ){
		this.task=task;
		this.integrationTuningVar=integrationTuningVar;
		
		setInfo(integrationTuningVar.getTitle());
		for(int i=0; i<listOb.length; i++){
			items.add(listOb[i]);
		}
	}
	@ListField( fields=
    {
			@Field(title="Объект ", order=10,readOnly=true ),
    } )
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	// The list column uses a ListViewer of SimpleObject with no panel actions.
	@ListField(fields=
    {
			@Field( viewer = ListViewer.class,title = "Список", propertiesField="className=ru.branerix.ws.objects.core.SimpleObject", order = 20,
					content = SimpleObject.class, panels=@PanelField(actions={}) )
			
    } )
	public List<SimpleObject> getItems() {
		return items;
	}
	public void setItems(List<SimpleObject> items) {
		this.items = items;
	}
	// Task and variable have no list-field annotations, so they are not displayed. They travel
	// with the form through these getters.
	public ServerTaskExt getTask() {
		return task;
	}
	public void setTask(ServerTaskExt task) {
		this.task = task;
	}
	public IntegrationTuningVar getIntegrationTuningVar() {
		return integrationTuningVar;
	}
	public void setIntegrationTuningVar(IntegrationTuningVar integrationTuningVar) {
		this.integrationTuningVar = integrationTuningVar;
	}
	
}
