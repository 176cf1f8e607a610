/*
 * Shows the system parameter values for one rights owner and one workplace, either of which may be
 * null, as a list with add, edit, remove and search actions. Loading is lazy: getItems calls
 * setBeginsItems only while isActual is false. setOwner and setWorkPlace clear that flag, so
 * changing either one makes the next getItems fetch the list again from the SystemParameterList
 * service.
 */
package ru.raltezo.common.ui.usersgroup.common;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.sysdirectories.SearchButtonInListSystemParameter;
import ru.raltezo.common.ui.sysparam.FormForSystemParameterValue;
import ru.raltezo.common.ui.sysparam.RemoveSystemParameter;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;

@ListView(views = { @View(title = ("Список параметров")) })
public class ListSystemParameterCommon extends UserOrGroupCommon {
	
	InvocationContext ctx;
	
	/** ссылка на список параметров объекта владельца и параметров рабочего места**/
	private Long srListId;
	/** флаг актуальности списка параметров в исходном состоянии**/
	boolean isActual =false;
	/** информационная строка**/
	private String info;
	/** Рабочее место - исходное значение**/
	private WorkPlace workPlace;
		
	public ListSystemParameterCommon(RightsOwner rightOwner, WorkPlace workPlace, String info){
		super();
		// Keeps the context object that is current at construction; reassigning
		// InitializedVariable.context later does not change this field.
		this.ctx = InitializedVariable.context;
		
		// Adds a fixed run of leading spaces to the trimmed text; setInfo adds the same spaces but
		// does not trim.
		this.info = "          "+info.trim();
		// Both setters clear isActual, so nothing is fetched here; the first getItems call loads
		// the list.
		setOwner(rightOwner);
		setWorkPlace(workPlace);
		
		
	}
	
	
	/**
	 * Создание исходного списка параметров  для выбранного пользователя 
	 * или группы
	 */
	 public void setBeginsItems() {
		 	SystemParameterListWSProxy  parameterWSProxy = CurrentProxyFactory.getProxy(SystemParameterList.class);
		 	
		 	Long poId = getOwner() == null ? null : getOwner().getId();
	    	Long wpId =  getWorkPlace() == null ? null : getWorkPlace().getId();
		 	
	    	SystemParameterList srList = parameterWSProxy.getWorkPlaceParameters(ctx, poId , wpId);

	    	SystemParameterValue[] spValue = null;
	    	// When no list comes back, srListId is set to null so that it does not keep the id of
	    	// an earlier list.
	    	if (srList != null){
	    		spValue = srList.getListValues();
	    		setSrListId(srList.getId());
	    	}    
	    	else setSrListId(null);
	    	
	    	// Empties the current list object in place, so a list given through setItems is
	    	// cleared too.
	    	items.clear();
		 	// Each value is cast to SystemParameterValueExt, so a plain SystemParameterValue from
		 	// the service would throw ClassCastException.
		 	if (spValue != null)
		 		for(int i=0; i <spValue.length; i++)  
		 			items.add((SystemParameterValueExt) spValue[i]);
		 	
		 	isActual = true;
	    }


	// Only delegates to the library Adder; the add action refers to this named class and opens it
	// with the edit view.
	public static class AdderButton extends BeanViewerAction.Adder {
		@Override
		public void actionPerformed(Object message) {
			super.actionPerformed(message);
		}
	}
	
	public static class EditorButton extends BeanViewerAction.Editor {
		@Override
		public void actionPerformed(Object message) {
			super.actionPerformed(message);
		}
	}	
	
	
	/** список полученных  параметров */
	List<SystemParameterValueExt> items = new ArrayList<SystemParameterValueExt>();
	// Add and remove carry check ids for saving and deleting system parameters; edit and search
	// carry none.
	@ListField(fields = @Field(title = "Параметры", 
			propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt", 
			order = 200, 
			panels= @PanelField(actions = {@ActionField(clazz = AdderButton.class, keyView = "edit", checks = @Check(checkId = "SystemParameterWS:save")),
											@ActionField(clazz = EditorButton.class, keyView = "edit"),
											@ActionField(clazz=RemoveSystemParameter.class, checks = @Check(checkId = "SystemParameterWS:delete")),
											@ActionField(clazz = SearchButtonInListSystemParameter.class)
											}),
			content = SystemParameterValueExt.class, 
			viewer = ListViewer.class))
	public List<SystemParameterValueExt> getItems() {
		// After any owner or workplace change this reloads the list; otherwise it returns the
		// cached list without a service call.
		if(!isActual) setBeginsItems();
		
		return items;
	}
	
	public void setItems(List<SystemParameterValueExt> items) {
		this.items = items;
	}
	
	public Object createItems(){	        
		return new FormForSystemParameterValue(null);
	}
	
	public Object editItems(SystemParameterValueExt o) {
		// Looks up the form class registered for the parameter code. If none is registered, or it
		// has no public constructor taking SystemParameterValueExt, the exception is caught and
		// the generic form is built instead.
		Class<? extends FormForSystemParameterValue> classForm = ApplicationHelper.formForSVPList.get(o.getParameter().getCode());
			
		FormForSystemParameterValue dir =null;
		try {
			dir =  classForm.getConstructor(SystemParameterValueExt.class).newInstance(o); 
		}catch(Exception e){ 
			dir = new FormForSystemParameterValue(o);
		}
		return dir;
	}

	@ListField(fields = @Field(title = "", order = 50, readOnly = true))
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = "          "+info;
	}

	public WorkPlace getWorkPlace() {
		return workPlace;
	}
	
	public void setWorkPlace(WorkPlace workPlace) {
		isActual =false;
		this.workPlace = workPlace;
	}
	
	@Override
	public void setOwner(RightsOwner owner) {
		isActual =false;
		super.setOwner(owner);
	}

	public Long getSrListId() {
		return srListId;
	}

	public void setSrListId(Long srListId) {
		this.srListId = srListId;
	}
	
}
