/*
 * A view lists integration tunings through an ObjectUIList, which searches by criteria sorted by
 * name. The list has actions to add, edit, remove and copy rows, and each action needs its own
 * permission check. editItems and removeItems call the web service with the page key from the
 * context that beforeShow stores, so they need beforeShow to have run first. refresh swaps in a
 * new list that reuses the same criteria.
 */
package ru.raltezo.common.integration;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.IntegrationTuningWSProxy;
import ru.branerix.ws.objects.core.IntegrationTuningSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt;

@ListView(views=@View(title="Настройка плагинов интеграции",
actions={}))
public class IntegrationTuningList {
	private List<IntegrationTuning> items;
	IntegrationTuningWSProxy proxy = CurrentProxyFactory.getProxy(IntegrationTuning.class);
	// This instance is replaced in the constructor by the list's own criteria object.
	IntegrationTuningSearchCriteria sc= new IntegrationTuningSearchCriteria ();
	PanelContext pc;
	// Replaces the items with a fresh ObjectUIList so rows are reloaded; CopyIntegrationButton
	// calls it after saving a copy. The new list searches with the same criteria.
	public void refresh () { 
		items = new ObjectUIList<IntegrationTuning>(IntegrationTuning.class);
		((ObjectUIList) items).setSearchCriteria(sc);
	}

	// sc is taken from the list itself, so the name sort set here also applies to lists created
	// later by refresh.
	public IntegrationTuningList() {

		items = new ObjectUIList<IntegrationTuning>(IntegrationTuning.class);
		// Sort criteria of the list's own search: name ascending.
		sc = (IntegrationTuningSearchCriteria)((ObjectUIList) items).getSearchCriteria();
		sc.setListSort(new SortObject[] {SortObject.getInstance("name", SortObject.DIRECTION_ASC)} );
	}

	// Each action is gated by a check on the matching service operation. Copying reuses the save
	// check, like adding does.
	@ListField(fields=@Field(title="Плагины интеграции",content=IntegrationTuningExt.class,
	propertiesField="className=ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt",
	panels=@PanelField(
			actions={@ActionField(clazz=AdderButtonInAsyncList.class, checks={@Check(checkId="IntegrationTuningWS:save")}),
					@ActionField(clazz=EditorButtonInAsyncList.class, checks={@Check(checkId="IntegrationTuningWS:getCurrentObject")}),
					@ActionField(clazz=RemoverButtonInAsyncList.class, checks={@Check(checkId="IntegrationTuningWS:delete")}),
					@ActionField(clazz=CopyIntegrationButton.class, checks={@Check(checkId="IntegrationTuningWS:save")})					
			}
			)))				
    public List<IntegrationTuning> getItems() {
		return items;
	}
	public void beforeShow ( PanelContext pc) {
		this.pc = pc;
	}
    // Reloads the full record by id for editing. Null input gives null without a service call.
    public IntegrationTuning editItems(Object o) {
    	if(o==null) 
    		return null;
		return proxy.getCurrentObject (InitializedVariable.getContext(pc.getKeyPage()), ((IntegrationTuning) o).getId());
	}
    
	public void setItems(List<IntegrationTuning> items) {
		this.items = items;
	}
	// The proxy derives the id from the row, and ManagerBD deletes that id in the context of the
	// current page.
	public void removeItems(Object item) {
		Long objectId = proxy._universalGetId(item);		
		ManagerBD.universalRemove(proxy, objectId, pc.getKeyPage());
	}

}
