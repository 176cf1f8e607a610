/*
 * Page model that lists the members of a users group, or of a role, as UserGroupLinkExt rows. The
 * constructors store the group and its name, then build one link per user, optionally keeping only
 * users whose primary group id equals a given id. Three views share the list: a default one, a
 * "filter" view that confirms with OKSelectUser, and a "roles" view. In each view the list offers
 * adding users through a UserList page, editing, and removal, with add and delete guarded by
 * UsersGroupWS checks. Removal calls the security service directly to unassign the user from the
 * group.
 */
package ru.raltezo.common.ui.usersgroup;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.OKSelectUser;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.users.UserList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ext.UserGroupLinkExt;

@ListView(views = { 
		@View(title = "Пользователи группы", actions = { 
				@ActionViewer(clazz = OKButtonLocate.class), 
				@ActionViewer(clazz = Cancel.class) }),
		@View(title = "Пользователи группы", keyView = "filter", actions = { 
			@ActionViewer(clazz = OKSelectUser.class), 
				@ActionViewer(clazz = Cancel.class) }) ,
		@View(title = "Пользователи роли", keyView = "roles", actions = { 
			@ActionViewer(clazz = OKButtonLocate.class), 
			@ActionViewer(clazz = Cancel.class) })			
})

public class ListUsersFromGroup {
	// Holds one link per kept user, each pointing at the same usergroup. It is rebuilt from
	// scratch by initFromItems.
	private List<UserGroupLinkExt> items;
	private UsersGroup usergroup;
	// Cached in init; setUsergroup does not update it.
	private String usergroupName;

	public ListUsersFromGroup(final Object[] users, final UsersGroup usergroup) {
		init(users, usergroup, null);
	}

	public ListUsersFromGroup(final Object[] users, final UsersGroup usergroup, final Long primaryGroupId) {
		init(users, usergroup, primaryGroupId);
	}

	// The group must be stored before initFromItems runs, because every link built there
	// references this.usergroup.
	private void init(final Object[] users, final UsersGroup usergroup, final Long primaryGroupId) {
		this.usergroup = usergroup;
		this.usergroupName = usergroup.getName();
		initFromItems(users, primaryGroupId);
	}

	public void initFromItems(final Object[] users) {
		initFromItems(users, null);
	}

	// With primaryGroupId 7, a user whose primary group id is 7 is kept and one whose id is 3 or
	// null is skipped. With a null primaryGroupId every user is kept. Each element must be a User,
	// or the cast fails.
	public void initFromItems(final Object[] users, final Long primaryGroupId) {
		// Replaced on every call, so rows from an earlier call are discarded rather than merged.
		items = new ArrayList<UserGroupLinkExt>();
		if (users != null) {
			UserGroupLinkExt ugl = null;
			for (int i = 0; i < users.length; i++) {
				// equals is called on the non-null primaryGroupId, so a user with no primary group
				// id simply fails the match.
				if (primaryGroupId == null || primaryGroupId.equals( ((User)users[i]).getPrimaryGroupId()) ) {
					ugl = new UserGroupLinkExt();
					ugl.setUser((User) users[i]);
					ugl.setGroup(usergroup);
				    items.add(ugl);
				}
			}
		}
	}
	
	// Adder whose action opens a user picker page instead of the inherited add behaviour.
	public static class AdderUser extends BeanViewerAction.Adder {
		
		public AdderUser() {
			super();
		} 
		
		@Override
		public void actionPerformed(Object message) {
			UserList l = new UserList();
			// Opens a UserList page under the key filterInListMain through the shared factory in
			// InitializedVariable, passing this action's context.
			InitializedVariable.factory.newPage(l.getClass(), l.getClass(), l, getContext(),"filterInListMain");
		}
		
	}

	@ListField(fields = { 
			@Field(title = "Список пользователей", keyView = "filter", order = 20, panels = @PanelField(
				actions = { 
						@ActionField(
							clazz = AdderUser.class, 
							checks=@Check(checkId="UsersGroupWS:save")
							), 
						@ActionField(
							clazz = BeanViewerAction.Editor.class
							), 
						@ActionField(
							clazz = RemoverButtonInAsyncList.class,
							checks=@Check(checkId="UsersGroupWS:delete")
							) 
						}), 
			content = UserGroupLinkExt.class, 
			viewer = ListViewer.class),
			@Field(title = "Список пользователей", order = 20, panels = @PanelField(
				actions = { 
						@ActionField(
							clazz = AdderUser.class, 
							checks=@Check(checkId="UsersGroupWS:save")
							), 
						@ActionField(
							clazz = BeanViewerAction.Editor.class
							), 
						@ActionField(
							clazz = RemoverButtonInAsyncList.class,
							checks=@Check(checkId="UsersGroupWS:delete")
							) 
						}), 
			content = UserGroupLinkExt.class, 
			viewer = ListViewer.class),
			@Field(title = "Список пользователей", keyView = "roles", order = 20, panels = @PanelField(
					actions = { 
							@ActionField(
								clazz = AdderUser.class, 
								keyView = "roles",
								checks=@Check(checkId="UsersGroupWS:save")
								), 
							@ActionField(
								clazz = BeanViewerAction.Editor.class,
								keyView = "roles"
								), 
							@ActionField(
								clazz = RemoverButtonInAsyncList.class,
								checks=@Check(checkId="UsersGroupWS:delete")
								) 
							}), 
			content = UserGroupLinkExt.class, 
			viewer = ListViewer.class)			
			}
			)
	public List<UserGroupLinkExt> getItems() {
		return items;
	}

	public void setItems(List<UserGroupLinkExt> items) {
		this.items = items;
	}
	

	// Set up while the object is constructed, from the SOAP connection current at that moment.
	SecurityWSProxy proxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
	
	// Called with a list row, which is cast to UserGroupLink. The user and group ids from that row
	// are sent to unassignUserFromUsersGroup. Only the server is changed here, and items is left
	// as it is.
	public void removeItems(Object item) {
		proxy.unassignUserFromUsersGroup(InitializedVariable.context, ((UserGroupLink)item).getUser().getId(), ((UserGroupLink)item).getGroup().getId());
	}
	
	public UsersGroup getUsergroup() {
		return usergroup;
	}

	public void setUsergroup(UsersGroup usergroup) {
		this.usergroup = usergroup;
	}

	// The same cached name is labelled as the group in the default views and as the role in the
	// roles view.
	@ListField(fields = { 
			@Field(title = "Группа", order = 10, readOnly=true),
			@Field(title = "Роль", keyView = "roles", order = 10, readOnly=true)
			}
			)
	public String getUsergroupName() {
		return usergroupName;
	}

	public void setUsergroupName(String usergroupName) {
		this.usergroupName = usergroupName;
	}
	
}
