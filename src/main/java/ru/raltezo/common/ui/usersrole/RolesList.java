/*
 * Backs the user roles directory screen: a list of UsersGroupExt limited to roles and sorted by
 * name, shown in three views. The default view offers the full toolbar of role actions, most of
 * them gated by a permission check id. The filterInList and filterInListMain views are pick
 * dialogs, confirmed by OKDirectoryList or OkButtonFilterMainRole, and their lists offer only add,
 * edit, remove and search. createItems supplies new rows and removeItems deletes them through the
 * proxy that matches the item's class.
 */
package ru.raltezo.common.ui.usersrole;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.buttons.UpdateGroupPriorityButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.permissionmethod.right.RightsExportButton;
import ru.raltezo.common.ui.permissionmethod.right.RightsImportButton;
import ru.raltezo.common.ui.users.buttons.UserMenuUpdateAction;
import ru.raltezo.common.ui.usersgroup.RolesGroupListAction;
import ru.raltezo.common.ui.usersgroup.common.CopyRightsOfOwnerAction;
import ru.raltezo.common.ui.usersgroup.common.SysParamOfUserOrGroupButton;
import ru.raltezo.common.ui.usersgroup.common.UsersGroupMethodsAccess;
import ru.raltezo.common.ui.usersgroup.common.UsersGroupRightAccess;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.ext.UsersGroupExt;
import ru.branerix.ws.proxy.UniversalProxy;

/**
 * Интерфейс работы со справочников ролей
 */
@ListView(views = {
	@View (
  		title = "Роли пользователей",
  		actions = {	  			
  		}), 
  	@View (
  		title = "Роли пользователей",
  		keyView = "filterInList",
  		actions = {
  			@ActionViewer(clazz = OKDirectoryList.class),
  			@ActionViewer(clazz = Cancel.class)
  		}),
  	@View (
  		title = "Роли пользователей",
  		keyView = "filterInListMain",
  		actions = {
  			@ActionViewer(clazz = OkButtonFilterMainRole.class),
  			@ActionViewer(clazz = Cancel.class)
  		})})
public class RolesList{
	// Always an ObjectUIList at construction. The searchCriteria initializer below casts it to
	// reach its criteria, and field initializers run in textual order, so the list already exists
	// when that cast runs.
	private List<UsersGroupExt> items = new ObjectUIList<UsersGroupExt>(UsersGroupExt.class);
	
    // Captured once, from the list built above. setItems later swaps the list but leaves this
    // reference on the original list's criteria.
    UsersGroupSearchCriteria searchCriteria = (UsersGroupSearchCriteria) ((ObjectUIList) items).getSearchCriteria();
    {
        // Limits the query to groups flagged as roles (value 1), the same flag createItems puts on
        // new rows. The next line orders them by name, ascending.
        searchCriteria.setIsRole(1);
        searchCriteria.appendSorting(SortObject.getInstance("name", SortObject.DIRECTION_ASC));
    }
	
    // Each @Field targets one view through keyView; the one without keyView belongs to the default
    // view. Only the default view carries the rights, menu, priority and import/export actions. In
    // all three, adding and removing need the UsersGroupWS save or delete permission, while the
    // editor button has no check.
    @ListField(fields = {
    	@Field(title = "Список ролей пользователей",   		
	   		propertiesField = {"className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", "keycontentview=roles"},
	   		panels = @PanelField(actions = {
		   		@ActionField(clazz = AdderButtonInAsyncList.class, keyView = "roles",
		   			checks = @Check(checkId = "UsersGroupWS:save")),
		   		@ActionField(clazz = EditorButtonInAsyncList.class, keyView = "roles"),
		   		@ActionField(clazz = RemoverButtonInAsyncList.class, 
		   			checks = @Check(checkId = "UsersGroupWS:delete")),
		   		@ActionField(clazz = SearchButton.class),
		   		@ActionField(clazz = UserMenuUpdateAction.class,
		   			checks = @Check(checkId = "WorkPlaceUserLinkWS:save")),
		   		@ActionField(clazz = RolesGroupListAction.class,
		   			checks = @Check(checkId = "SecurityWS:getUsersFromGroup")),
		   		@ActionField(clazz = UsersGroupRightAccess.class,
		   			checks = @Check(checkId = "EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
		   		@ActionField(clazz = UsersGroupMethodsAccess.class,
		   			checks = @Check(checkId = "PermissionMethodWS:saveLink")),
		   		@ActionField(clazz = CopyRightsOfOwnerAction.class,
		   			checks = @Check(checkId = "PermissionMethodWS:saveLink")),
		   		@ActionField(clazz = SysParamOfUserOrGroupButton.class,
		   			checks = @Check(checkId = "PermissionMethodWS:saveLink")),
		   		@ActionField(clazz = UpdateGroupPriorityButton.class,
		   			checks = @Check(checkId = "UserWS:updateUser")),
		   		@ActionField(clazz = RightsExportButton.class,
		   			checks = @Check(checkId = "PermissionMethodWS:saveLink")),
		   		@ActionField(clazz = RightsImportButton.class,
		   			checks = @Check(checkId = "PermissionMethodWS:saveLink"))}
		   )),
		   	@Field(title = "Список ролей пользователей", keyView = "filterInList",   		
    	   		propertiesField = {"className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", "keycontentview=roles"},
    	   		panels = @PanelField(actions = {
    		   		@ActionField(clazz = AdderButtonInAsyncList.class, keyView = "roles",
    		   			checks = @Check(checkId = "UsersGroupWS:save")),
    		   		@ActionField(clazz = EditorButtonInAsyncList.class, keyView = "roles"),
    		   		@ActionField(clazz = RemoverButtonInAsyncList.class, 
    		   			checks = @Check(checkId = "UsersGroupWS:delete")),
    		   		@ActionField(clazz = SearchButton.class)}
    		   )),
    		   @Field(title = "Список ролей пользователей", keyView = "filterInListMain",   		
    	   	       propertiesField = {"className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", "keycontentview=roles"},
    	   	       panels = @PanelField(actions = {
    	   		   		@ActionField(clazz = AdderButtonInAsyncList.class, keyView = "roles",
    	   		   			checks = @Check(checkId = "UsersGroupWS:save")),
    	   		   		@ActionField(clazz = EditorButtonInAsyncList.class, keyView = "roles"),
    	   		   		@ActionField(clazz = RemoverButtonInAsyncList.class, 
    	   		   			checks = @Check(checkId = "UsersGroupWS:delete")),
    	   		   		@ActionField(clazz = SearchButton.class)}
    	   		   ))
    		   
    })
	public List<UsersGroupExt> getItems() {
		return items;
	}
	
	public void setItems(List<UsersGroupExt> items) {
		this.items = items;
	}

	// Sets isRole to 1, so a row added from this screen is a role and still passes the list's
	// isRole filter.
	public UsersGroupExt createItems()
	{
		UsersGroupExt ug = new UsersGroupExt();
		ug.setIsRole(1);
        return ug;
	}

	// Looks up the proxy by the item's runtime class, reads the item's id through it and deletes
	// that record through ManagerBD. A null item fails at getClass.
	public void removeItems(Object item)
	{
	   	UniversalProxy proxy = CurrentProxyFactory.getProxy(item.getClass()); 
		ManagerBD.universalRemove(proxy, proxy._universalGetId(item));
	}
}
