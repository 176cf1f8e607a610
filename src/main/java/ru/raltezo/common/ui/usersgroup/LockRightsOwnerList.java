/*
 * Page model for the rights-owner lock list. Its items are an ObjectUIList of LockRightsOwner, and
 * the constructor takes that list's own search-criteria object, so the criteria and the list share
 * one instance. Two views with the same title, keyed empty and "list", both use the
 * tabSplitPercentLayoutManager layout. The single list field has a SearchButton panel and the
 * properties className and keyView=list.
 */
package ru.raltezo.common.ui.usersgroup;

import java.util.List;

import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.LockRightsOwnerSearchCriteria;
import ru.branerix.ws.objects.core.entities.LockRightsOwner;

@ListView (views ={
		@View(title = "Блокировка групп пользователей", keyView="", actions={}, layoutKeys="tabSplitPercentLayoutManager"),
		@View(title = "Блокировка групп пользователей", keyView="list", actions={}, layoutKeys="tabSplitPercentLayoutManager")
})
public class LockRightsOwnerList {
	private List<LockRightsOwner> items;
	// The criteria created here is replaced in the constructor by the list's own, because field
	// initializers run before the constructor body.
	LockRightsOwnerSearchCriteria searchCriteria = new LockRightsOwnerSearchCriteria();
		
	@ListField(
			fields = { 
						@Field(title = "Блокировка групп пользователей", order = 10,
							propertiesField = {"className=ru.branerix.ws.objects.core.entities.LockRightsOwner","keyView=list"},
							viewer = ListViewer.class,propertiesLayout="Split1/v/l/0.8",
					
						panels = @PanelField(name = "Основное меню", order = 10, actions = {@ActionField(clazz = SearchButton.class)})
								,content = LockRightsOwner.class)
					
		})
	public List<LockRightsOwner> getItems() {
		return items;
	}
		
	public LockRightsOwnerList() {
		items = new ObjectUIList<LockRightsOwner>(LockRightsOwner.class);
		// The cast holds because items has just been set to an ObjectUIList. Edits to
		// searchCriteria therefore change the criteria the list itself holds.
		searchCriteria = (LockRightsOwnerSearchCriteria) ((ObjectUIList<LockRightsOwner>)items).getSearchCriteria();
	}
	
		
	public void setItems(List<LockRightsOwner> items) {
		this.items = items;
	}
	
		
	

}
