/*
 * Backs the user list screen and its three keyed variants, which are named by keyView in both the
 * class-level @View list and the items field. The constructor builds an ObjectUIList of UserUI and
 * takes its search criteria. It sorts by login unless the workplace's runtime parameters contain
 * "NotSortListUsers". createItems, editItems and removeItems produce a blank UserExtended, load a
 * full record by id through the UserExt proxy, or delete by id. The nested Adder and Editor run
 * their inherited action and then move focus to the login field.
 */
package ru.raltezo.common.ui.users;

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
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.permissionmethod.right.RightsExportButton;
import ru.raltezo.common.ui.permissionmethod.right.RightsImportButton;
import ru.raltezo.common.ui.users.buttons.ChangeUsersPasswordButton;
import ru.raltezo.common.ui.users.buttons.GroupOfUsersListAction;
import ru.raltezo.common.ui.users.buttons.OkButtonFilterMainUser;
import ru.raltezo.common.ui.users.buttons.RoleOfUsersListAction;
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
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

@ListView(views = { @View(title = "Список пользователей", actions = {
		}, layoutKeys = "tabSplitPercentLayoutManager"),
		@View(title = "Список пользователей", keyView = "filterInList", actions = {
		@ActionViewer(clazz = OKDirectoryList.class),
		@ActionViewer(clazz = PanelContext.CancelButton.class)
				}, layoutKeys = "tabSplitPercentLayoutManager"),
		@View(title = "Список пользователей", keyView = "filterInListForListId", actions = {
				@ActionViewer(clazz = OKDirectoryListFilter.class),
				@ActionViewer(clazz = Cancel.class)
						}),
		@View(title = "Список пользователей", keyView = "filterInListMain", actions = {
				@ActionViewer(clazz = OkButtonFilterMainUser.class),
				@ActionViewer(clazz = PanelContext.CancelButton.class)
						}, layoutKeys = "tabSplitPercentLayoutManager")
})
public class UserList {

	// Created in the constructor as an ObjectUIList, which the casts there depend on; setItems can
	// replace it later.
	private List<UserUI> items;
	// Holds the criteria object taken from the list in the constructor; if setItems swaps the
	// list, this still refers to the old list's criteria.
	UserSearchCriteria searchCriteria;
	// Static, so every instance shares it; each instance built while a workplace id is set
	// overwrites it, and it stays null if none ever was.
	static HashMap<String, String> sp = null;
	// Only the presence of the parameter key is tested, so "NotSortListUsers" with any value, even
	// an empty one, turns sorting off.
	boolean sortUsers = true;
	public UserList() {
		if(InitializedVariable.workplaceId != null) {
			// The returned map is dereferenced at once, so runtimeParameters must give a non-null
			// map for any set workplace id.
			sp = InitializedVariable.runtimeParameters(InitializedVariable.workplaceId);
			if (sp.get("NotSortListUsers") != null)
				sortUsers = false;
		}
		items = new ObjectUIList<>(UserUI.class);
		((ObjectUIList)items).setTotalFill(true);
		// The cast assumes a list built for UserUI hands back a UserSearchCriteria; any other
		// criteria type would throw ClassCastException here.
		searchCriteria = (UserSearchCriteria) ((ObjectUIList)items).getSearchCriteria();
		if(sortUsers)
			searchCriteria.appendSorting(SortObject.getInstance("name", SortObject.DIRECTION_ASC));
	}

	// Four field variants: the one without keyView feeds the default view and has 15 actions,
	// while "filterInList", "filterInListMain" and "filterInListForListId" keep only add, edit,
	// remove and search. Each variant has the same filter panel built from UserSearchCriteria.
	// Adder is gated by "UserWS:updateUser" and removal by "UserWS:delete"; Editor has no check.
	@ListField(fields = {
			@Field(title = "Пользователи", order = 10, propertiesUI = "defaultfocus=true",
					propertiesField = "className=ru.branerix.ws.objects.core.UserUI", viewer = ListViewer.class,
					propertiesLayout = "Split1/v/l/0.8",
			panels = { @PanelField(actions = {
					@ActionField(clazz = Adder.class, checks = @Check(checkId = "UserWS:updateUser")),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "UserWS:delete")),
					@ActionField(clazz = SearchButton.class),
					@ActionField(clazz = UserMenuUpdateAction.class, checks = @Check(checkId = "WorkPlaceUserLinkWS:save")),
					@ActionField(clazz = GroupOfUsersListAction.class, checks = @Check(checkId = "SecurityWS:getGroupsOfUser")),
					@ActionField(clazz = RoleOfUsersListAction.class, checks = @Check(checkId = "SecurityWS:getGroupsOfUser")),
					@ActionField(clazz = UsersGroupRightAccess.class,
							checks = @Check(checkId = "EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					@ActionField(clazz = UsersGroupMethodsAccess.class, checks = @Check(checkId = "PermissionMethodWS:saveLink")),
					@ActionField(clazz = CopyRightsOfOwnerAction.class, checks = @Check(checkId = "PermissionMethodWS:saveLink")),
					@ActionField(clazz = SysParamOfUserOrGroupButton.class, checks = @Check(checkId = "PermissionMethodWS:saveLink")),
					@ActionField(clazz = ChangeUsersPasswordButton.class, checks = @Check(checkId = "UserWS:changeUserPassword")),
					@ActionField(clazz = DisablingUsersButton.class, checks = @Check(checkId = "RightsOwner2DisableWS:saveDisable")),
					@ActionField(clazz = RightsExportButton.class, checks = @Check(checkId = "PermissionMethodWS:saveLink")),
					@ActionField(clazz = RightsImportButton.class, checks = @Check(checkId = "PermissionMethodWS:saveLink"))
						}),							
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc",
							clazz = UserSearchCriteria.class,
							extractor = ExtractorSearchCrteria.class))
			}, content = UserUI.class),
			
			@Field(title = "Пользователи", keyView = "filterInList", order = 10, propertiesUI = "defaultfocus=true",
					propertiesField = "className=ru.branerix.ws.objects.core.UserUI", viewer = ListViewer.class,
					propertiesLayout = "Split1/v/l/0.8",
			panels = { @PanelField(actions = {
					@ActionField(clazz = Adder.class, checks = @Check(checkId = "UserWS:updateUser")),
					@ActionField(clazz = Editor.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "UserWS:delete")),
					@ActionField(clazz = SearchButton.class)
					}),							
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc",
							clazz = UserSearchCriteria.class,
							extractor = ExtractorSearchCrteria.class))
			}, content = UserUI.class),
			
			@Field(title = "Пользователи", keyView = "filterInListMain", order = 10, propertiesUI = "defaultfocus=true",
			propertiesField = "className=ru.branerix.ws.objects.core.UserUI", viewer = ListViewer.class,
			propertiesLayout = "Split1/v/l/0.8",
	panels = { @PanelField(actions = {
			@ActionField(clazz = Adder.class, checks = @Check(checkId = "UserWS:updateUser")),
			@ActionField(clazz = Editor.class),
			@ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "UserWS:delete")),
			@ActionField(clazz = SearchButton.class)
				}),							
			@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc",
					clazz = UserSearchCriteria.class,
					extractor = ExtractorSearchCrteria.class))
		}, content = UserUI.class),
			
			@Field(title = "Пользователи", keyView = "filterInListForListId", order = 10, propertiesUI = "defaultfocus=true",
			propertiesField = "className=ru.branerix.ws.objects.core.UserUI", viewer = ListViewer.class,
			propertiesLayout = "Split1/v/l/0.8",
			panels = { @PanelField(actions = {
													@ActionField(clazz = Adder.class, checks = @Check(checkId = "UserWS:updateUser")),
													@ActionField(clazz = Editor.class),
													@ActionField(clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "UserWS:delete")),
													@ActionField(clazz = SearchButton.class)
										}),							
					@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc",
												clazz = UserSearchCriteria.class,
												extractor = ExtractorSearchCrteria.class))
					}, content = UserUI.class)				
		
			
	})
	public List<UserUI> getItems() {
		return items;
	}

	// Replaces the list wholesale; the sorting set up in the constructor lives on the old list's
	// criteria and is not carried over.
	public void setItems(List<UserUI> items) {

		this.items = items;
	}

	public UserExtended createItems() {
		// The null argument yields an empty UserExtended, and only the status is preset to
		// User.ACTIVE; nothing is saved here.
		UserExtended newO = new UserExtended(null);
		newO.setActivityStatus(User.ACTIVE);
		return newO;
	}

	// An instance field initializer, so it runs before the constructor body and the proxy is ready
	// before removeItems or editItems can be called.
	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);
	
	public void removeItems(Object item) {
		// Deletes by the row's id; the item must be a UserUI or the cast throws
		// ClassCastException.
		ManagerBD.universalRemove(proxy, ((UserUI) item).getId());
	}

	public UserExtended editItems(Object o) {
		// The list row is a lightweight UserUI, so the full record is fetched by its id in
		// InitializedVariable.context before editing; if the fetch returns null, the editor
		// receives a blank UserExtended.
		UserExt e = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context, ((UserUI) o).getId());
		return new UserExtended(e);
	}
	// Runs the inherited add first, then looks up the panel that is current for this context's key
	// page.
	public static class Adder extends AdderButtonInAsyncList {

		@Override
		public void actionPerformed(Object event) {
			super.actionPerformed(event);
			UISetter panel = InitializedVariable.factory.getCurrentPanel(this.getContext().getKeyPage());
			// "name" is the login property that UserExtended.getName exposes, so focus lands on
			// the login field of the new record.
			panel.getLayout().setFocusOnComponent(panel.getPresentatorForName("name"));
		}

	}

	// Same focus step as Adder, applied after the inherited edit action opens the record.
	public static class Editor extends EditorButtonInAsyncList {

		@Override
		public void actionPerformed(Object event) {

			super.actionPerformed(event);
			UISetter panel = InitializedVariable.factory.getCurrentPanel(this.getContext().getKeyPage());
			panel.getLayout().setFocusOnComponent(panel.getPresentatorForName("name"));
		}

	}

	// Does nothing, so the list needs no field toggling before it is shown, unlike
	// PasswordEdit.beforeShow.
	public void beforeShow(PanelContext pc) {}

}
