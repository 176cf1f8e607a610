/*
 * Holds a user's group links for two views of one panel, a groups view and a roles view, both
 * bound to the same list. The constructor wraps each passed group in a link with the user. The
 * adder actions open a page for picking groups or roles, and removal unassigns the user from the
 * group on the server. The annotations attach add, remove and primary-group buttons, each gated by
 * a permission check id.
 */
package ru.raltezo.common.ui.users;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.users.buttons.UpdatePrimaryGroupButton;
import ru.raltezo.common.ui.usersgroup.UsersGroupList;
import ru.raltezo.common.ui.usersrole.RolesList;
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
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ext.UserGroupLinkExt;

@ListView(views= {
		@View(title="Группы",actions= {
				@ActionViewer(clazz= OKButtonLocate.class),
				@ActionViewer(clazz= Cancel.class)
		}),
		@View(title="Роли", keyView="roles",
					actions= {
				@ActionViewer(clazz= OKButtonLocate.class),
				@ActionViewer(clazz= Cancel.class)
		})

 }
)

public class ListGroupOfUser {

    private  List<UserGroupLinkExt> items;
    private User user;
    private String userName;

    public ListGroupOfUser(Object[] items, User user) {
    	super();
    	// user must be assigned before initFromItems because each new link takes this.user. A null
    	// user fails at the getName call.
    	this.user=user;
    	userName=user.getName();
    	initFromItems(items);
    }
 
    public void beforeShow(PanelContext pc)
    {
    	
    }
    
    public void initFromItems(Object[] items)
    {
            // Each call replaces the list. A null array leaves it empty, and each element must be
            // a UsersGroup or the cast throws.
            this.items = new ArrayList<UserGroupLinkExt>();
            if (items != null)
            {
                    for (int i = 0; i < items.length; i++)
                    {
                        UserGroupLinkExt ugl=new UserGroupLinkExt();  
                        ugl.setUser(user);
                        ugl.setGroup((UsersGroup) items[i]);
                    	this.items.add(ugl);
                    }
            }
    }
    

    // Opens a new page listing groups, with a fresh UsersGroupList as both the type and the bean
    // and the current context as parent, under the filterInListMain view key.
    public static class AdderGroup extends BeanViewerAction.Adder
    {
            public void actionPerformed(Object event)
            {
                    UsersGroupList l = new UsersGroupList();
                    InitializedVariable.factory.newPage(l.getClass(), l.getClass(), l, getContext(), "filterInListMain");
            }
    }

    // Works like AdderGroup but with a RolesList; it is attached only to the roles view.
    public static class AdderRole extends BeanViewerAction.Adder
    {
            public void actionPerformed(Object event)
            {
                    RolesList l = new RolesList();
                    InitializedVariable.factory.newPage(l.getClass(), l.getClass(), l, getContext(), "filterInListMain");
            }
    }
 
	// Both lists read the same items and differ by keyView, content key and buttons; the roles
	// list has no primary-group button. Both use order 20, and each belongs to a different view.
	@ListField(fields= {
			@Field(title="Список групп",propertiesField="keycontentview=usergroup",order=20,panels= @PanelField( actions= { 
				@ActionField(clazz= AdderGroup.class,checks=@Check(checkId="UsersGroupWS:save")),
				@ActionField(clazz= RemoverButtonInAsyncList.class,checks=@Check(checkId="UsersGroupWS:delete")),
				@ActionField(clazz= UpdatePrimaryGroupButton.class,checks=@Check(checkId="UsersGroupWS:save"))
		}),content=UserGroupLinkExt.class,viewer=ListViewer.class),
			@Field(title="Список ролей",keyView="roles",propertiesField="keycontentview=rolesgroup",order=20,panels= @PanelField( actions= { 
					@ActionField(clazz= AdderRole.class,keyView="roles",checks=@Check(checkId="UsersGroupWS:save")),
					@ActionField(clazz= RemoverButtonInAsyncList.class,checks=@Check(checkId="UsersGroupWS:delete"))
				}),content=UserGroupLinkExt.class,viewer=ListViewer.class)
	})
    public List<UserGroupLinkExt> getItems()
    {
            return items;
    }

    public void setItems(List<UserGroupLinkExt> items)
    {
            this.items = items;
    }

    public void removeItems(Object item) 
    {
 		// A new SecurityWSProxy is created on the current SOAP connection for each removal.
 		SecurityWSProxy proxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());

		// The item must be a UserGroupLink with its user and group set. Only the server assignment
		// is removed here; this method leaves the items list unchanged.
		proxy.unassignUserFromUsersGroup(InitializedVariable.context,((UserGroupLink)item).getUser().getId(), ((UserGroupLink)item).getGroup().getId());

    }

	public User getUser() {
		return user;
	}


	public void setUser(User user) {
		this.user = user;
	}
	
	// userName is copied from the user at construction, and setUser does not update it. The same
	// field is shown read-only in both views.
	@ListField(fields= {
			@Field(title="Пользователь",order=10,readOnly=true),
			@Field(title="Пользователь",keyView="roles",order=10,readOnly=true)
  })
 	public String getUserName() {
 		return userName;
 	}

 	public void setUserName(String userName) {
 		this.userName = userName;
 	}    
}
