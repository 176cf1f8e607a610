/*
 * Makes the group of the selected user-group link the user's primary group. actionPerformed()
 * stores the selected link and its user in fields, then applies the change at once when no primary
 * group is set, reports when the group is already primary, or asks for confirmation naming the
 * current primary group. The confirming button calls updatePrimaryGroup(), which reads the same
 * fields, saves the user, may record the user as the group's creator, shows the result and writes
 * an event log entry.
 */
package ru.raltezo.common.ui.users.buttons;

import java.util.Date;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.dialog.DummyButton;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.QuestionMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class UpdatePrimaryGroupButton extends BeanViewerAction<ViewerContext> {

    /**
     * Set in actionPerformed and read by updatePrimaryGroup, possibly later from the confirmation
     * button, so they hold the last selection made with this button.
     */
    UserGroupLink curUGLink;
    User curUser;

    public UpdatePrimaryGroupButton() {
    }

    public void actionPerformed(Object toBack) {
        if (getContext().getPresentator().getSelectedItems() == null) {
            return;
        }

        // Built before the fields are set, but it reads them only when clicked, by which time they
        // hold the current link and user.
        DummyButton nextButton = new DummyButton("Да") {
            public void actionPerformed(Object toBack) {
                updatePrimaryGroup();
            }
        };

        curUGLink = (UserGroupLink) getContext().getPresentator().getSelectedItems().get(0);
        curUser = curUGLink.getUser();

        // Both null and 0 count as no primary group, so the change is made without asking.
        if (curUser.getPrimaryGroupId() == null || curUser.getPrimaryGroupId() == 0) {
            updatePrimaryGroup();
            return;
        }

        if (curUser.getPrimaryGroupId().equals(curUGLink.getGroup().getId())) {
            InitializedVariable.factory.runMessageEx(new InfoMessage("У пользователя уже установлена\n данная группа как приоритетная."),
                    new BeanViewerAction[]{new MessageOKButton()});
            return;
        }

        UsersGroupWSProxy groupWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class);
        // The current primary group is loaded only for its name in the question; if it is not
        // found, a placeholder name is shown.
        UsersGroup group = (UsersGroup) groupWSProxy._universalGetCurrentObject(InitializedVariable.context, curUser.getPrimaryGroupId());
       
        String mess = "<неизвестная группа>";
        if(group!=null)
            mess =group.getName();
        
        InitializedVariable.factory.runMessageEx(new QuestionMessage("У пользователя уже установлена приоритетная группа\n"
                + "   '" + mess + "'   \n"
                + "    Сменить группу? "),
                new BeanViewerAction[]{nextButton, new DummyButton("Нет")});

    }

    private void updatePrimaryGroup() {

        Boolean setPrior = false;
        // The two standard access groups are excluded by case-insensitive name; for any other
        // group setPrior becomes true only when the user list has exactly one entry, e.g. a group
        // with one member.
        if (!curUGLink.getGroup().getName().equalsIgnoreCase("ReadOnly Access") && !curUGLink.getGroup().getName().equalsIgnoreCase("Full Access")) {
            SecurityWSProxy securityWSProxy = new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
            User[] userList = securityWSProxy.getUsersFromGroup(InitializedVariable.context, curUGLink.getGroup());
            if (userList != null && userList.length == 1) {
                setPrior = true;
            }
        }

        UserWSProxy proxy = CurrentProxyFactory.getProxy(User.class);

        // The user object taken from the selected link is changed and saved directly.
        curUser.setPrimaryGroupId(curUGLink.getGroup().getId());
        ManagerBD.universalSave(proxy, curUser);

        String mess = "";
        if (setPrior) {

            UsersGroupWSProxy usersGroupWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class);
            // Records the user as the group's creator, done only when setPrior was set above.
            usersGroupWSProxy.updateUsersGroupCreatedBy(InitializedVariable.context, curUGLink.getGroup().getId(), curUser.getId());

            mess = "\nДля группы установлена приоритетность на себя.";
        }

        InitializedVariable.factory.runMessageEx(new InfoMessage("Группа '" + curUGLink.getGroup().getName() + "' установлена приоритетной для:\n " + curUser.getName() + mess),
                new BeanViewerAction[]{new MessageOKButton()});

        EventLogWSProxy eventLogProxy = CurrentProxyFactory.getProxy(EventLog.class);
        // The log entry repeats the shown message without the creator note and names the operator
        // from the current context.
        eventLogProxy.loggingEvent(InitializedVariable.context, new Date(), InitializedVariable.context.getUserName(), "Клиент", "Группа '" + curUGLink.getGroup().getName() + "' установлена приоритетной для:\n " + curUser.getName());
    }

    public String getHint() {
        return "Установить для пользователя\n выбранную группу как приоритетную";
    }

    @Override
     public String getIcon() {
        return ResourceStrings.btGroupLinkPrimary;
    }

}
