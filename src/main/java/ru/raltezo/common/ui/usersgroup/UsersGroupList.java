/*
 * Backs the user-group list screen: the class annotations define one unkeyed view and five keyed
 * filter views, and the field annotations on getItems give each view its toolbar actions. The
 * constructor builds a searchable list of UsersGroupExt and, unless the workplace's runtime
 * parameters say otherwise, sorts it by name. Adder and Editor run their base list buttons first
 * and then put focus on the name field of the panel that is now current. removeItems asks the
 * security service for the group's users and shows an error dialog instead of deleting while any
 * remain. Otherwise it removes the group through the proxy matching the item's class.
 */
package ru.raltezo.common.ui.usersgroup;

import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OKDirectoryListFilter;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.buttons.UpdateGroupPriorityButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.permissionmethod.right.RightsExportButton;
import ru.raltezo.common.ui.permissionmethod.right.RightsImportButton;
import ru.raltezo.common.ui.users.buttons.OkButtonFilterMain;
import ru.raltezo.common.ui.users.buttons.UserMenuUpdateAction;
import ru.raltezo.common.ui.usersgroup.common.CopyRightsOfOwnerAction;
import ru.raltezo.common.ui.usersgroup.common.DisablingUsersButton;
import ru.raltezo.common.ui.usersgroup.common.SysParamOfUserOrGroupButton;
import ru.raltezo.common.ui.usersgroup.common.UsersGroupMethodsAccess;
import ru.raltezo.common.ui.usersgroup.common.UsersGroupRightAccess;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.ext.UsersGroupExt;
import ru.branerix.ws.proxy.UniversalProxy;

@ListView(views = { @View(title = "Группы пользователей", actions = {
	}), @View(title = "Группы пользователей", keyView = "filterInListMain", actions = {
	@ActionViewer(clazz = OkButtonFilterMain.class), @ActionViewer(clazz = Cancel.class) }),
				@View(title = "Группы пользователей", keyView = "filterInListForListId", actions = {
					@ActionViewer(clazz = OKDirectoryListFilter.class), @ActionViewer(clazz = Cancel.class) }),
				@View(title = "Группы пользователей", keyView = "filterUsers", actions = {
					@ActionViewer(clazz = OkListUserOfGroup.class), @ActionViewer(clazz = Cancel.class) }),
				@View(title = "Группы пользователей", keyView = "filter", actions = {
					@ActionViewer(clazz = OKDirectoryList.class), @ActionViewer(clazz = Cancel.class) }),
				@View(title = "Группы пользователей", keyView = "filterByGroup", actions = {
					@ActionViewer(clazz = OkListUserByGroup.class), @ActionViewer(clazz = Cancel.class) })

})
public class UsersGroupList {

    // Set to an ObjectUIList in the constructor; setItems can later replace it with any List, but
    // searchCriteria keeps referring to the criteria taken from the first list.
    private List<UsersGroupExt> items;
	UsersGroupSearchCriteria searchCriteria;
	// Static, so it is shared by all instances and overwritten by every construction that finds a
	// workplace id; it stays null if no instance has done so.
	static HashMap<String, String> sp = null;
	// Sorting is on by default and is turned off only by the runtime parameter checked in the
	// constructor.
	boolean sortUsers = true;

	public UsersGroupList() {
		// Without a workplace id no runtime parameters are read, so sorting stays on and sp keeps
		// whatever an earlier instance stored.
		if (InitializedVariable.workplaceId != null) {
			sp = InitializedVariable.runtimeParameters(InitializedVariable.workplaceId);
			// Only the key's presence counts: any non-null value, even "false", turns sorting off.
			if (sp.get("NotSortListUsers") != null) {
				sortUsers = false;
			}
		}
		items = new ObjectUIList<UsersGroupExt>(UsersGroupExt.class);
		// The cast relies on ObjectUIList built for UsersGroupExt returning a
		// UsersGroupSearchCriteria; the list and this field share that criteria object.
		searchCriteria = (UsersGroupSearchCriteria) ((ObjectUIList<UsersGroupExt>) items).getSearchCriteria();
		if (sortUsers) {
			// Adds an ascending sort on the name property to the shared criteria, so groups named
			// "B", "A", "C" would be listed A, B, C.
			searchCriteria.appendSorting(SortObject.getInstance("name", SortObject.DIRECTION_ASC));
		}
	}
	
	// Add button that, after the base async-list add has run, moves the cursor to the name field.
	public static class Adder extends AdderButtonInAsyncList{
		@Override
		public void actionPerformed(Object message) {

			// The base action must run first so that the panel looked up below is the one it just
			// opened.
			super.actionPerformed(message);
			// move focus to the name field of the opened panel
			UISetter panel = InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage());
			panel.getLayout().setFocusOnComponent(panel.getPresentatorForName("name"));
			return;
		}
		
	}
	// Edit button with the same order of steps: the base edit opens the panel, then focus moves to
	// its name field.
	public static class Editor extends EditorButtonInAsyncList{
		@Override
		public void actionPerformed(Object evt) {
			super.actionPerformed(evt);
			// The panel is looked up by the current page key from the action context, so focus
			// goes to the panel of this page.
			UISetter panel = InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage());
			panel.getLayout().setFocusOnComponent(panel.getPresentatorForName("name"));
		}

		
	}


	// Only the unkeyed view gets the full toolbar (users, rights, methods, copying rights, system
	// parameters, disabling, priority, export and import); the five filter views get only add,
	// edit, remove and search. Most actions carry a @Check id; Editor and SearchButton have none.
	@ListField(fields = { @Field(title = "Список групп пользователей", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", viewer = ListViewer.class, panels = {
			@PanelField(actions = { @ActionField(clazz = Adder.class,checks={@Check(checkId="UsersGroupWS:save")}),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class,checks={@Check(checkId="UsersGroupWS:delete")}),
					@ActionField(clazz = SearchButton.class),
					@ActionField(clazz = UserMenuUpdateAction.class,checks={@Check(checkId="WorkPlaceUserLinkWS:save")}),
					@ActionField(clazz = UsersGroupListAction.class, checks = { @Check(checkId = "SecurityWS:getUsersFromGroup")}),
					@ActionField(clazz = UsersGroupRightAccess.class,checks={@Check(checkId="EntityMetaWS:saveFieldMeta2RightsOwnerLink")}),
					@ActionField(clazz = UsersGroupMethodsAccess.class,checks={@Check(checkId="PermissionMethodWS:saveLink")}),
					@ActionField(clazz = CopyRightsOfOwnerAction.class,checks={@Check(checkId="PermissionMethodWS:saveLink")}),
					@ActionField(clazz = SysParamOfUserOrGroupButton.class,checks={@Check(checkId="PermissionMethodWS:saveLink")}),
					@ActionField(clazz = DisablingUsersButton.class,checks={@Check(checkId="RightsOwner2DisableWS:saveDisable")}),
					@ActionField(clazz = UpdateGroupPriorityButton.class,checks={@Check(checkId="UserWS:updateUser")}),
					@ActionField(clazz = RightsExportButton.class,checks={@Check(checkId="PermissionMethodWS:saveLink")}),
					@ActionField(clazz = RightsImportButton.class,checks={@Check(checkId="PermissionMethodWS:saveLink")}) }),

					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = UsersGroupSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }),
		@Field(title = "Список групп пользователей", keyView = "filterInListMain", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", viewer = ListViewer.class, panels = {
					@PanelField(actions = { @ActionField(clazz = Adder.class,checks={@Check(checkId="UsersGroupWS:save")}),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class,checks={@Check(checkId="UsersGroupWS:delete")}),
					@ActionField(clazz = SearchButton.class) }),

					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = UsersGroupSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }),
		@Field(title = "Список групп пользователей", keyView = "filter", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", viewer = ListViewer.class, panels = {
					@PanelField(actions = { @ActionField(clazz = Adder.class,checks={@Check(checkId="UsersGroupWS:save")}),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class,checks={@Check(checkId="UsersGroupWS:delete")}),
					@ActionField(clazz = SearchButton.class)}),

					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = UsersGroupSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }),
		@Field(title = "Список групп пользователей", keyView = "filterUsers", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", viewer = ListViewer.class, panels = {
					@PanelField(actions = { @ActionField(clazz = Adder.class,checks={@Check(checkId="UsersGroupWS:save")}),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class,checks={@Check(checkId="UsersGroupWS:delete")}),
					@ActionField(clazz = SearchButton.class) }),

					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = UsersGroupSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }),
		@Field(title = "Список групп пользователей", keyView = "filterByGroup", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", viewer = ListViewer.class, panels = {
					@PanelField(actions = { @ActionField(clazz = Adder.class,checks={@Check(checkId="UsersGroupWS:save")}),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class,checks={@Check(checkId="UsersGroupWS:delete")}),
					@ActionField(clazz = SearchButton.class)}),

					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = UsersGroupSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }),
		@Field(title = "Список групп пользователей", keyView = "filterInListForListId", propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.UsersGroupExt", viewer = ListViewer.class, panels = {
					@PanelField(actions = { @ActionField(clazz = Adder.class,checks={@Check(checkId="UsersGroupWS:save")}),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class,checks={@Check(checkId="UsersGroupWS:delete")}),
					@ActionField(clazz = SearchButton.class) }),

					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = UsersGroupSearchCriteria.class, extractor = ExtractorSearchCrteria.class)) }) })
	public List<UsersGroupExt> getItems() {
		// Returns the held list itself, so callers see and change the same object the view uses.
		return items;
	}

	// Replaces the list reference only; the searchCriteria field is not updated.
	public void setItems(List<UsersGroupExt> items) {
		this.items = items;
	}


	

	// item must be a UsersGroupExt, because it is cast to one for the users lookup; each call
	// opens a new SOAP proxy and makes a remote request.
	public void removeItems(Object item) {
		// a group that still has users cannot be removed
		SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
		 User[] userList = securityWSProxy.getUsersFromGroup(InitializedVariable.context, (UsersGroupExt) item);
		
		// A null reply and an empty array both count as a group without users; either one leads to
		// removal.
		if (userList != null && userList.length != 0){
			// The dialog has only an OK button, and nothing is removed on this path.
			InitializedVariable.factory.runMessageEx(new ErrorMessage(
					"    Невозможно удалить группу,\n  т.к. есть пользователи в группе."), 
			new BeanViewerAction[]{new MessageOKButton()});
		}else{
			// The proxy is chosen by the item's runtime class, and the same proxy also extracts
			// the id passed to the generic remove.
			UniversalProxy proxy = CurrentProxyFactory.getProxy(item.getClass());
			 ManagerBD.universalRemove(proxy, proxy._universalGetId(item));
		}
		
	}
}
