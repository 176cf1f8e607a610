/*
 * Saves a user edited in a form. update() copies the form's UserExtended into a new User and then
 * either saves an existing user or, for a new one, checks the name, the password and the default
 * group, optionally changes a one-time password in an external system, adds the user and assigns
 * its groups. update() reports its outcome through the rez field rather than by throwing or
 * returning a value, and actionPerformed() reads rez right after the call to pick an error dialog
 * or close the form. Both successful paths push the saved User into the parent viewer so the list
 * shows it.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.users.UserExtended;
import ru.branerix.beanviewer.dialog.DummyButton;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OkSaveUser extends OkWithSave {

    /**
     * Outcome code of the last update(): 0 success, 1 duplicate name, 2 missing password on
     * insert, 3 no ReadOnly Access group, 4 external one-time password change refused;
     * actionPerformed() turns each nonzero value into its own message.
     */
    private int rez = 0;

    /**
     * User proxy obtained when the button instance is created and reused for the name search, the
     * update save and addUser.
     */
    UserWSProxy proxy = CurrentProxyFactory.getProxy(User.class);

    /**
     * The object argument is not read; the user comes from the panel context after the panel's
     * fields are pushed into it.
     */
    public void update(Object object) {
        getContext().getPanel().updateMainObject();
        UserExtended userExtended = (UserExtended) (getContext().getObject());

        final Long id = userExtended.getId();
        // A null id means the form holds a user not yet stored, which selects the insert path
        // below.
        Boolean insert = (id == null);

        // проверка имени нового пользователя на дублирование; при совпадении сохранение не выполняется
        String userName = userExtended.getName();
        UserSearchCriteria userSC = new UserSearchCriteria();
        // The exact name is searched, so "ivanov" does not hit "ivanova". Any hit stops an insert
        // with code 1.
        userSC.setName(userName);
        SearchResultList sr = (SearchResultList) proxy._universalLoadList(InitializedVariable.context, userSC);
        // On an edit the search result is ignored, so that path never ends with code 1.
        if (!sr.isEmpty() && insert) {
            rez = 1;
            return;
        }

        // Fields are copied one by one into a new User; the id is set only on the update path, so
        // addUser receives an object without an id.
        User user = new User();
        user.setFirstName(userExtended.getFirstName());
        user.setMiddleName(userExtended.getMiddleName());
        user.setActivityStatus(userExtended.getActivityStatus());

        user.setEmail(userExtended.getEmail());
        user.setIsDeleted(userExtended.getIsDeleted());
        user.setLastName(userExtended.getLastName());
        user.setName(userName);
        user.setType(userExtended.getType());
        user.setTypeMenu(userExtended.getTypeMenu());
        user.setPrimaryGroupId(userExtended.getPrimaryGroupId());
        user.setAllowedIPs(userExtended.getAllowedIPs());
        user.setPhone(userExtended.getPhone());
        user.setCreatedById(userExtended.getCreatedById());
        user.setCreatedDateTime(userExtended.getCreatedDateTime());

        // Only an insert needs a new password; an edit is saved without touching the password.
        if (userExtended.getNewPassword() == null && insert) {
            rez = 2;
            return;
        }

        // Existing user: save by id through ManagerBD and refresh the parent viewer, skipping all
        // group and password steps below.
        if (!insert) {
            user.setId(id);

            ManagerBD.universalSave(proxy, user);
            ((ViewerContext) getContext().getParentContext()).getPresentator().getViewer().update(user, ((ViewerContext) getContext().getParentContext()).getAction());
            return;
        }

        //роль по умолчанию - группа доступ ReadOnly access
        UsersGroupWSProxy groupWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class);
        UsersGroupSearchCriteria ugSC = new UsersGroupSearchCriteria();
        // The group is looked up by this exact name; the first hit is used, and an empty result
        // ends with code 3 before anything is stored.
        ugSC.setName("ReadOnly Access");
        SearchResultList srUG = (SearchResultList) groupWSProxy._universalLoadList(InitializedVariable.context, ugSC);
        if (srUG.getObjList() == null || srUG.getObjList().length == 0) {
            rez = 3;
            return;
        }

        UsersGroup userGroup = (UsersGroup) srUG.getObjList()[0];

        SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());

        // When a one-time password was entered, it is exchanged for the new password in the
        // external system before the user is added; a false result ends with code 4 and no user is
        // created.
        if (insert && userExtended.getOnetimePsw() != null && !userExtended.getOnetimePsw().trim().equals("")) {
            boolean changeUserPasswordInExtSystem
                    = proxy.changeUserPasswordInExtSystem(InitializedVariable.context, userName, userExtended.getOnetimePsw(), userExtended.getNewPassword());
            if (!changeUserPasswordInExtSystem) {
                rez = 4;
                return;
            }
        }
        // addUser returns the stored user, whose id is needed for the group assignments below.
        user = (User) proxy.addUser(InitializedVariable.context, user, userExtended.getNewPassword());
        if (insert) {
            securityWSProxy.assignUserToUsersGroup(InitializedVariable.context, user.getId(), userGroup.getId());
            // The new user also joins the current operator's primary group, unless no operator or
            // primary group is known or it is the ReadOnly Access group just assigned, which would
            // assign it twice.
            if (InitializedVariable.user != null
                    && InitializedVariable.user.getPrimaryGroupId() != null
                    && !InitializedVariable.user.getPrimaryGroupId().equals(userGroup.getId())) {
                securityWSProxy.assignUserToUsersGroup(InitializedVariable.context, user.getId(), InitializedVariable.user.getPrimaryGroupId());
            }
        }
        rez = 0;

        ((ViewerContext) getContext().getParentContext()).getPresentator().getViewer().update(user, ((ViewerContext) getContext().getParentContext()).getAction());
    }

    public void actionPerformed(Object toBack) {
        DummyButton backButton = new DummyButton("Вернуться");
        getContext().getPanel().updateMainObject();
        // rez is set inside update(), so it must be read only after this call.
        update(this.getObject());

        // Any nonzero code shows one error dialog with a back button and keeps the form open; only
        // code 0 reaches close().
        if (rez > 0) {
            if (rez == 1) {
                InitializedVariable.factory.runMessageEx(new ErrorMessage("Уже существует пользователь с таким именем!"),
                        new BeanViewerAction[]{backButton});
            }

            if (rez == 2) {
                InitializedVariable.factory.runMessageEx(new ErrorMessage("Не введен пароль!"),
                        new BeanViewerAction[]{backButton});
            }

            if (rez == 3) {
                InitializedVariable.factory.runMessageEx(new ErrorMessage("Нет группы Readonly Access!"),
                        new BeanViewerAction[]{backButton});
            }

            if (rez == 4) {
                InitializedVariable.factory.runMessageEx(new ErrorMessage("Не прошла смена одноразового пароля\n"
                        + " во внешней системе!"),
                        new BeanViewerAction[]{backButton});
            }

            return;
        }
        close();
    }
}
