/*
 * Backs a form that lists the App2WorkPlace links for one work place, one module type and an
 * optional owner. It offers a default view and a "printed" view. getItems loads the list from the
 * server on first use. setOwner and setWorkPlace mark the list stale, so the next getItems call
 * reloads it with the new filter. createItems prepares new links with the current owner and place.
 * removeItems deletes a link on the server using the page key stored by beforeShow, so beforeShow
 * must run before any removal.
 */
package ru.raltezo.common.ui.menu;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.usersgroup.common.ChangeWorkPlace;
import ru.raltezo.common.ui.usersgroup.common.UserOrGroupCommon;
import ru.raltezo.common.ui.usersgroup.common.UsersAndGroupViewer;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.WorkPlace;

@ListView(views = {
		@View(title = "Список дополнительных модулей", actions = { @ActionViewer(clazz = OKButtonLocate.class), @ActionViewer(clazz = Cancel.class) }),
		@View(title = "Список отчетов", keyView = "printed", actions = { @ActionViewer(clazz = OKButtonLocate.class), @ActionViewer(clazz = Cancel.class) }) })
public class ModuleForWPForm extends UserOrGroupCommon {
	// False until setBeginsItems has filled items; getItems reloads while it is false.
	boolean isActual = false;

	private String info;
	private WorkPlace workPlace;
	private Integer typeModule;

	List<App2WorkPlace> items = new ArrayList<App2WorkPlace>();

	private App2WorkPlaceSearchCriteria searchCriteria;

	// Used only by removeItems; setBeginsItems fetches its own proxy.
	App2WorkPlaceWSProxy app2WorkPlaceWSProxy = CurrentProxyFactory.getProxy(App2WorkPlace.class);

	PanelContext pc;

	// Keeps the panel context so removeItems can pass its page key to the delete call.
	public void beforeShow(PanelContext pc) {
		this.pc = pc;
	}

	// workPlace must not be null here, because its title goes into the info line.
	// getSearchCriteria is called first so that setBeginsItems can use the searchCriteria field
	// directly.
	public ModuleForWPForm(RightsOwner rightOwner, WorkPlace workPlace, Integer typeModule, String name) {
		this.info = name + " для РМ - " + workPlace.getTitle();
		getSearchCriteria();
		setOwner(rightOwner);
		setWorkPlace(workPlace);
		setTypeModule(typeModule);
	}

	// Fills the shared criteria and replaces the contents of items with the server result. A
	// missing result or an empty object list leaves items empty. Either way the list is marked
	// current.
	public void setBeginsItems() {
		App2WorkPlaceWSProxy proxy = CurrentProxyFactory.getProxy(App2WorkPlace.class);
		// With no work place the place filter becomes a one-element array holding null.
		Long wpId = getWorkPlace() == null ? null : getWorkPlace().getId();

		// No page limit, so all matches come back in one call.
		searchCriteria.setCount(Integer.MAX_VALUE);
		searchCriteria.setPlaceIdList(new Long[] { wpId });
		searchCriteria.setType(getTypeModule());
		// Without an owner, any owner list from an earlier load is cleared.
		if (getOwner() != null)
			searchCriteria.setOwnerIdList(new Long[] { getOwner().getId() });
		else
			searchCriteria.setOwnerIdList(null);
		Object[] appList = null;
		SearchResultList srList = proxy._universalLoadList(InitializedVariable.context, searchCriteria);
		if (srList != null) {
			appList = srList.getObjList();
		}
		// Clears the current list object in place, including one given through setItems.
		items.clear();
		if (appList != null) {
			for (int i = 0; i < appList.length; i++) {
				items.add((App2WorkPlace) appList[i]);
			}
		}
		isActual = true;

	}

	@ListField(fields = { @Field(title = "Доп.модули", propertiesField = "ru.branerix.ws.objects.core.entities.App2WorkPlace", order = 200, panels = { @PanelField(actions = {
			@ActionField(clazz = BeanViewerAction.Adder.class, checks = @Check(checkId = "App2WorkPlaceWS:save")),
			@ActionField(clazz = BeanViewerAction.Editor.class),
			@ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "App2WorkPlaceWS:delete")) }) }, content = App2WorkPlace.class, viewer = ListViewer.class),
			@Field(title = "Отчеты", keyView = "printed", propertiesField = { "ru.branerix.ws.objects.core.entities.App2WorkPlace", "keycontentview=printed" }, order = 200, panels = { @PanelField(actions = {
					@ActionField(clazz = BeanViewerAction.Adder.class, keyView = "printed", checks = @Check(checkId = "App2WorkPlaceWS:save")),
					@ActionField(clazz = BeanViewerAction.Editor.class, keyView = "printed"),
					@ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "App2WorkPlaceWS:delete")) }) }, content = App2WorkPlace.class, viewer = ListViewer.class) })
	public List<App2WorkPlace> getItems() {
		if (!isActual)
			setBeginsItems();
		return items;
	}

	// Does not change isActual, so a later getItems returns this list unless a reload was already
	// due.
	public void setItems(List<App2WorkPlace> items) {
		this.items = items;
	}

	// New links start with the form's owner and place, so an added row matches the current filter.
	public App2WorkPlace createItems() {
		App2WorkPlace awp = new App2WorkPlace();
		awp.setOwner(getOwner());
		awp.setPlace(getWorkPlace());
		return awp;
	}

	// Deletes on the server by id only; items is not changed here.
	public void removeItems(Object o) {
		App2WorkPlace app2WorkPlace = (App2WorkPlace) o;
		Long app2WorkPlaceID =  app2WorkPlace.getId();
		ManagerBD.universalRemove(app2WorkPlaceWSProxy, app2WorkPlaceID, pc.getKeyPage());
	}

	@ListField(fields = { @Field(title = "", order = 50, readOnly = true), @Field(title = "", keyView = "printed", order = 50, readOnly = true) })
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public WorkPlace getWorkPlace() {
		return workPlace;
	}

	public void setWorkPlace(WorkPlace workPlace) {
		// A new place invalidates the loaded list.
		this.isActual = false;
		this.workPlace = workPlace;
	}

	@Override
	@ListField(fields = { 
			@Field(title = "Владелец", order = 60, emptyItemPresent = true, viewer = UsersAndGroupViewer.class, changeAction = ChangeWorkPlace.class), 
			@Field(title = "Владелец", keyView = "printed", order = 60, emptyItemPresent = true, viewer = UsersAndGroupViewer.class, changeAction = ChangeWorkPlace.class) })
	public RightsOwner getOwner() {
		return super.getOwner();
	}

	@Override
	public void setOwner(RightsOwner owner) {
		// A new owner invalidates the loaded list.
		this.isActual = false;
		super.setOwner(owner);
	}

	// Creates the criteria lazily and keeps the same instance for every later load.
	public App2WorkPlaceSearchCriteria getSearchCriteria() {
		if (this.searchCriteria == null)
			this.searchCriteria = new App2WorkPlaceSearchCriteria();
		return searchCriteria;
	}

	public Integer getTypeModule() {
		return typeModule;
	}

	// Unlike the place and owner setters, this does not mark the list stale.
	public void setTypeModule(Integer typeModule) {
		this.typeModule = typeModule;
	}
}
