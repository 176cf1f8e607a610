/*
 * Bean edited in the "edit" dialog for one system-parameter value. It holds the chosen parameter,
 * a plain text value and a char-array password value, and OkSaveSystemParameterValue reads all
 * three when the dialog is confirmed. The two value properties share a title and a layout string,
 * so only one of them is visible at a time. beforeShow sets the starting state, and
 * ChangeParameter, attached to the parameter field, switches them whenever the parameter changes.
 */
package ru.raltezo.common.ui.sysparam;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.simple.PasswordViewer;
import ru.branerix.ws.objects.core.entities.SystemParameter;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;

/**
 * Форма для выбора параметра и изменения его значения
 *
 */
@ListView(views = {
    @View(title = "Параметр - Значение",
    keyView = "edit",
    actions = {
        @ActionViewer(clazz = OkSaveSystemParameterValue.class),
        @ActionViewer(clazz = Cancel.class)
    },
    layoutKeys = "tabSplitPercentLayoutManager")})
public class FormForSystemParameterValue {

    // The wrapped value is used only by getSpv and setSpv; the setters below change the three
    // fields, not this object.
    SystemParameterValueExt spv;
    SystemParameter parameter;
    String value;
    char[] valuePassword;

    public void beforeShow(PanelContext pc) {

        UISetter panel = pc.getPanel();

        // The names "valuePassword" and "value" must match the property names of the getters
        // below, because ChangeParameter looks the fields up the same way.
        FieldPresentation fieldU = panel.getPresentatorForName("valuePassword");
        ((BeanPanel) panel).setVisibleToField(fieldU, false);
        fieldU.getViewer().setEditable(false);

        FieldPresentation field = panel.getPresentatorForName("value");
        ((BeanPanel) panel).setVisibleToField(field, true);
        field.getViewer().setEditable(true);

        panel.updateUI();
    }

    public FormForSystemParameterValue(SystemParameterValueExt spv) {
        this.spv = spv;

        // With a null argument all three fields stay null, so the form opens with nothing
        // selected.
        if (spv != null) {

            parameter = spv.getParameter();
            value = spv.getValue();
            valuePassword = spv.getValuePassword();
        }
    }

    public SystemParameterValueExt getSpv() {
        return spv;
    }

    public void setSpv(SystemParameterValueExt spv) {
        this.spv = spv;
    }

    // changeAction attaches ChangeParameter to this field, so picking a parameter runs the field
    // switch again.
    @ListField(fields = {
        @Field(title = "Параметр",
        keyView = "edit", order = 100,
        visible = true,
        viewer = FRCParameterDirectoryViewer.class,
        propertiesLayout = "0/wrap 1/#cell 1 0, w 370, grow 0# cell 0 0",
        changeAction = ChangeParameter.class)

    })
    public SystemParameter getParameter() {

        return this.parameter;

    }

    public void setParameter(SystemParameter parameter) {
        this.parameter = parameter;

    }

    @ListField(fields = {
        @Field(title = "Значение",
        keyView = "edit", order = 200,
        visible = true,
        propertiesLayout = "0#cell 1 1, w 346, grow 0# cell 0 1")
    })
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;

    }

    // Drawn by PasswordViewer in the same cell as the plain value and kept as a char array, which
    // OkSaveSystemParameterValue encrypts before storing.
    @ListField(fields = {
        @Field(title = "Значение",
        keyView = "edit", order = 200,
        visible = true,
        viewer = PasswordViewer.class,
        propertiesLayout = "0#cell 1 1, w 346, grow 0# cell 0 1")
    })
    public char[] getValuePassword() {
        return this.valuePassword;
    }

    public void setValuePassword(char[] valuePassword) {
        this.valuePassword = valuePassword;

    }
}
