/*
 * Form listing RightsOwner2Disable links, each tying a rights owner to a temporary login ban, in
 * one of two modes. The owner constructor filters the list to one user or group and leaves the ban
 * null; the DisablingUsers constructor filters to one ban and leaves the owner null. initItems
 * builds a fresh ObjectUIList and writes the chosen id into its search criteria, and createItems
 * copies whichever of owner and ban is set into each new link. removeItems deletes a link through
 * the web-service proxy, and the info line describes the current filter.
 */
package ru.raltezo.common.ui.usersgroup.common;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.RightsOwner2DisableWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.RightsOwner2DisableSearchCriteria;
import ru.branerix.ws.objects.core.entities.DisablingUsers;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;

/**
 * Two views share this bean: the default one used in owner mode and the "ForDisable" one, which
 * DisablingUsersListButton selects by passing that key to newPage.
 */
@ListView(views = { 
		@View(
				title = "Список текущих отключений",
				actions = {
						@ActionViewer(clazz = OKButtonLocate.class),
						@ActionViewer(clazz = Cancel.class)}),
		@View(
				title = "Список отключенных",
				keyView = "ForDisable",
				actions = {
						@ActionViewer(clazz = OKButtonLocate.class),
						@ActionViewer(clazz = Cancel.class)})})
public class ListOfDisconnectionsUsers extends UserOrGroupCommon {
	InvocationContext ctx;
	
	private String info;
	private List<RightsOwner2Disable> items;
	DisablingUsers disablingUsers;
	// Both constructors call initItems, which rebinds sc to the criteria of the new list, so this
	// initial instance is replaced before any filter is written.
	RightsOwner2DisableSearchCriteria sc = new RightsOwner2DisableSearchCriteria();

	RightsOwner2DisableWSProxy proxy = CurrentProxyFactory.getProxy(RightsOwner2Disable.class);

	// Owner mode: rightOwner must be non-null because its name and id are read, and the ban is set
	// to null so links created here start without a ban.
	public ListOfDisconnectionsUsers(RightsOwner rightOwner, Boolean isGroup) {
		ctx = InitializedVariable.context;
		setOwner(rightOwner);
		setDisablingUsers(null);
		
		// For example, a group named Admins with isGroup true gives the info line "Временные
		// отключения для группы - Admins".
		setInfo(new StringBuilder("Временные отключения для ").append((isGroup)?"группы - ":"пользователя - ").append(rightOwner.getName()).toString());
		initItems(getOwner().getId(),null);

	}
	
	// Ban mode: disablingUsers must be non-null because its description and id are read, and the
	// owner is set to null so links created here start without an owner.
	public ListOfDisconnectionsUsers(DisablingUsers disablingUsers) {
		ctx = InitializedVariable.context;
		setOwner(null);
		setDisablingUsers(disablingUsers);
		
		setInfo(new StringBuilder("Пользователи и группы для отключения - ").append(disablingUsers.getDescription()).toString());
		initItems(null, getDisablingUsers().getId());
	}

	// Each constructor passes exactly one non-null id, so the list is filtered either by owner or
	// by ban; passing both null would set neither id list.
	private void initItems(Long ownerId, Long disablingUsersId) {
		items = new ObjectUIList<RightsOwner2Disable>(RightsOwner2Disable.class);
		// sc is rebound to the criteria object returned by the new list, so the id filters below
		// are written into that object.
		sc = (RightsOwner2DisableSearchCriteria) ((ObjectUIList<RightsOwner2Disable>) items).getSearchCriteria();
		if (ownerId != null)
			sc.setOwnerIdList(new Long[] { ownerId });
		// Each filter is a one-element id array, for example owner 42 gives an owner id list of
		// {42}; the list is then switched to total fill.
		if (disablingUsersId != null)
			sc.setDisableIdList(new Long[] { disablingUsersId });
		((ObjectUIList<RightsOwner2Disable>) items).setTotalFill(true);

	}

	// Two declarations describe the same list, one per view; they differ in title and in the
	// "ForDisable" key on the adder and editor, while adding and removing are tied to the
	// RightsOwner2DisableWS save and erase checks.
	@ListField (fields={
			@Field (
					title = "Отключения", 
					order = 10,
					propertiesUI="defaultfocus=true",
					propertiesField="className=ru.branerix.ws.objects.core.entities.RightsOwner2Disable",
					viewer=ListViewer.class,
					propertiesLayout="Split1/v/l/0.8",
					panels = @PanelField (
							actions = {
									@ActionField(
											clazz = AdderButtonInAsyncList.class, 
											checks = @Check(checkId = "RightsOwner2DisableWS:save")), 
									@ActionField(
											clazz = EditorButtonInAsyncList.class), 
									@ActionField(
											clazz = RemoverButtonInAsyncList.class, 
											checks = @Check(checkId = "RightsOwner2DisableWS:erase")),
									@ActionField(
											clazz = SearchButton.class)
							} 
					),
					content = RightsOwner2Disable.class
			),
			@Field (
					title = "Отключенные", 
					keyView = "ForDisable",
					order = 10,
					propertiesUI="defaultfocus=true",
					propertiesField="className=ru.branerix.ws.objects.core.entities.RightsOwner2Disable",
					viewer=ListViewer.class,
					propertiesLayout="Split1/v/l/0.8",
					panels = @PanelField (
							actions = {
									@ActionField(
											clazz = AdderButtonInAsyncList.class,
											keyView = "ForDisable",
											checks = @Check(checkId = "RightsOwner2DisableWS:save")), 
									@ActionField(
											clazz = EditorButtonInAsyncList.class,
											keyView = "ForDisable"
											),
									@ActionField(
											clazz = RemoverButtonInAsyncList.class, 
											checks = @Check(checkId = "RightsOwner2DisableWS:erase")),
									@ActionField(
											clazz = SearchButton.class)
							} 
					),
					content = RightsOwner2Disable.class
			)

	})
	public List<RightsOwner2Disable> getItems(){
		return this.items;
	}

	public void setItems(List<RightsOwner2Disable> items) {
		this.items = items;
	}

	// Seeds a new link from the current mode: in owner mode the ban is null, in ban mode the owner
	// is null.
	public RightsOwner2Disable createItems(){

		RightsOwner2Disable ro2d = new RightsOwner2Disable();
		ro2d.setDisable(getDisablingUsers());
		ro2d.setOwner(getOwner());
		return ro2d;
	}

	// The argument must be a RightsOwner2Disable; it is removed by id through ManagerBD using this
	// form's proxy, and the items list itself is not touched here.
	public void removeItems(Object o){
		ManagerBD.universalRemove(proxy, ((RightsOwner2Disable)o).getId());
	}

	// Empty titles show the info text as an unlabeled read-only line at order 50, below the list
	// at order 10, in both views.
	@ListField(fields={
			@Field (title="", order=50, readOnly = true),
			@Field (title="", keyView = "ForDisable", order=50, readOnly=true)
	})
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public DisablingUsers getDisablingUsers() {
		return disablingUsers;
	}

	public void setDisablingUsers(DisablingUsers disablingUsers) {
		this.disablingUsers = disablingUsers;
	}
	
}
