/*
 * Opens a password entry page for a user being created. It first pushes the panel's fields into
 * the UserExtended; a user that already has an id gets an info message instead, and a user without
 * a name gets nothing. Otherwise a PasswordEdit page is opened whose context points back to this
 * panel.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.users.PasswordEdit;
import ru.raltezo.common.ui.users.UserExtended;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class PasswordButton extends BeanViewerAction<PanelContext> {

    public PasswordButton() {
    }

    public String getName() {
        return "Ввести пароль";
    }

    public String getHint() {
        return "Ввести пароль";
    }

    public void actionPerformed(Object toBack) {
        getContext().getPanel().updateMainObject();
        // A non-null id means the user is already stored, and such users are refused here with a
        // message pointing to the system menu.
        if (((UserExtended) getContext().getObject()).getId() != null) {
            InitializedVariable.factory.runMessageEx(new InfoMessage("Смена пароля", new String[]{"Сменить пароль может только сам пользователь\n"
                    + "  через меню 'Система'-'Смена пароля'."}),
                    new BeanViewerAction[]{new MessageOKButton()});
            return;
        }

        String name = ((UserExtended) getContext().getObject()).getName();
        if (name == null) {
            return;
        }

        String fName = ((UserExtended) getContext().getObject()).getFirstName();
        String mName = ((UserExtended) getContext().getObject()).getMiddleName();
        String lName = ((UserExtended) getContext().getObject()).getLastName();

        // Caption is the login followed by first, middle and last names in parentheses, nulls
        // shown as empty: login "ivanov" with only a last name "Ivanov" gives "ivanov (  Ivanov)".
        PasswordEdit password = new PasswordEdit(name + " (" + (fName == null ? "" : fName) + " " + (mName == null ? "" : mName) + " " + (lName == null ? "" : lName) + ")", false);

        ViewerContext vc = new ViewerContext();
        vc.setObject(password);
        // The parent context links the password page back to this panel's user.
        vc.setParentContext(getContext());
        getContext().getPanel().getFactory().newPage(PasswordEdit.class, PasswordEdit.class, password, vc);
    }
}
