/*
 * Shows the roles of the user selected in a list: it takes the first selected row, reloads that
 * user as a UserExt through the proxy, asks the security service for the user's groups and opens a
 * ListGroupOfUser page named "roles" on them.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.users.ListGroupOfUser;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

public class RoleOfUsersListAction extends BeanViewerAction<ViewerContext> {

    /**
     * UserExt proxy created with each action instance and used to reload the selected user.
     */
    UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);

    public void actionPerformed(Object toBack) {
        // A null selection does nothing; only the first selected item is used, so any other
        // selected rows are ignored.
        if (getContext().getPresentator().getSelectedItems() == null) {
            return;
        }

        UserUI ui = ((UserUI) getContext().getPresentator().getSelectedItems().get(0));
        // The row holds only a UserUI view, so the full user is fetched by its id before its roles
        // are requested.
        UserExt currentU = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context, ui.getId());
        
        SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
        UsersGroup[] userRList = securityWSProxy.getRolesOfUser(InitializedVariable.context, currentU);
        ListGroupOfUser list = new ListGroupOfUser(userRList, currentU);

        getContext().getPresentator().getViewer().getFactory().newPage(ListGroupOfUser.class, ListGroupOfUser.class,
                list, getContext(), "roles");
    }

    public String getHint() {
        return "Роли пользователя";
    }

    @Override
    public String getIcon() {
        return ResourceStrings.btListRoles;
    }

}
