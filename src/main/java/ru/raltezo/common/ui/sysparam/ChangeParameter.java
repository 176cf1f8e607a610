/*
 * Reacts to a change of the parameter in the system-parameter form by showing either the masked
 * password field or the plain value field. A parameter counts as a password when its code contains
 * "password" in any letter case, the same test OkSaveSystemParameterValue applies when it saves.
 */
package ru.raltezo.common.ui.sysparam;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.entities.SystemParameter;

public class ChangeParameter extends ActionCalculatedObject {

    public ChangeParameter() {

    }

    @Override
    public void actionPerformed(Object message) {

        if (initializing) return;

        UISetter panel = ((PanelContext) getContext().getParentContext()).getPanel();
        panel.updateMainObject();
        
        FormForSystemParameterValue spE = (FormForSystemParameterValue) panel.getObject();
        SystemParameter sp = spE.getParameter();
        

        boolean isPass = false;

        // Example: the code "Mail_Password" lowercases to "mail_password", so the password field
        // is shown; a null parameter or a null code keeps the plain field.
        if (sp != null && sp.getCode() != null && sp.getCode().toLowerCase().indexOf("password") > -1) {
            isPass = true;
        }

        FieldPresentation fieldU = panel.getPresentatorForName("valuePassword");
        ((BeanPanel) panel).setVisibleToField(fieldU, isPass);
        fieldU.getViewer().setEditable(isPass);

        FieldPresentation field = panel.getPresentatorForName("value");
        ((BeanPanel) panel).setVisibleToField(field, !isPass);
        field.getViewer().setEditable(!isPass);

        // Both viewers are cleared, so a value typed for the previous parameter is not kept.
        fieldU.getViewer().setValue(null);
        field.getViewer().setValue(null);

        panel.updateUI();
    }
}
