/*
 * Confirms the system-parameter value dialog. The form's parameter and value are checked, and
 * encrypted for password parameters; they are then merged into the item list of the parent
 * ListSystemParameterCommon, and the whole list is saved through the web-service proxy.
 * updateSystemParameter must run before the merge, because it leaves its result in the param and
 * value fields, and a null param there stops the save. The parent list form is reached two context
 * levels up and supplies the owner, work place and items for the saved list.
 */
package ru.raltezo.common.ui.sysparam;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterCommon;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.common.SecurityUtils;
import ru.branerix.ws.objects.core.entities.SystemParameter;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;

public class OkSaveSystemParameterValue extends OkWithSave implements UpdateSystemParameter {

    /**
     * These fields hold the results of updateSystemParameter: param is null after a failed check,
     * and value holds the text to store.
     */
    SystemParameter param;
    String value;

    public OkSaveSystemParameterValue() {
    }

    @Override
    public void actionPerformed(Object message) {
        // Copies the panel's fields into the form object before updateSystemParameter reads it.
        getContext().getPanel().updateMainObject();
        updateSystemParameter();
        // Validation failed, keep the form open
        if (getParam() == null) {
            return;
        }

        SystemParameterList spList = new SystemParameterList();
        spList.setOwner(((ListSystemParameterCommon) ((PanelContext) ((ViewerContext) getContext().getParentContext()).
                getParentContext()).getObject()).getOwner());
        spList.setPlace(((ListSystemParameterCommon) ((PanelContext) ((ViewerContext) getContext().getParentContext()).
                getParentContext()).getObject()).getWorkPlace());

        List<SystemParameterValueExt> items = ((ListSystemParameterCommon) ((PanelContext) ((ViewerContext) getContext().getParentContext()).
                getParentContext()).getObject()).getItems();
        boolean added = true;

        // Replaces the value of the first item whose parameter equals the chosen one, so every
        // item's parameter must be non-null for the equals call. Example: with items A="1" and
        // B="x", saving B with "y" gives A="1", B="y", while choosing a new parameter C appends a
        // third item.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                SystemParameterValueExt spVal = items.get(i);
                if (spVal.getParameter().equals(getParam())) {
                    spVal.setValue(getValue());
                    items.set(i, spVal);
                    added = false;
                    break;
                }
            }
        } // Добавление нового параметра

        if (added) {
            SystemParameterValueExt spNew = new SystemParameterValueExt();
            spNew.setParameter(getParam());
            spNew.setValue(getValue());
            items.add(spNew);
        }
        // The zero-length array only fixes the element type; toArray returns a new array sized to
        // the list.
        spList.setListValues(items.toArray(new SystemParameterValue[0]));
        SystemParameterListWSProxy proxy = CurrentProxyFactory.getProxy(SystemParameterList.class);
        SystemParameterList saved = (SystemParameterList) ManagerBD.universalSave(proxy, spList);
        // The list keeps the id of the saved list, so removing its last value deletes that list.
        if (saved != null) {
            ((ListSystemParameterCommon) ((PanelContext) ((ViewerContext) getContext().getParentContext()).
                    getParentContext()).getObject()).setSrListId(saved.getId());
        }
        ((ListSystemParameterCommon) ((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).
                getObject()).setItems(items);
        ((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).getPanel().updateUI();
        close();
    }

    @Override
    public void updateSystemParameter() {
        // This local param hides the field of the same name until setParam stores it.
        SystemParameter param = ((FormForSystemParameterValue) getContext().
                getObject()).getParameter();
        String valueText = ((FormForSystemParameterValue) getContext().
                getObject()).getValue();
        char[] password = ((FormForSystemParameterValue) getContext().
                getObject()).getValuePassword();

        // Without a parameter an error is shown and param is cleared, so the dialog stays open. A
        // parameter without a code takes the plain value.
        if (param == null) {
            InitializedVariable.factory.runMessageEx(new ErrorMessage("Параметр должен быть выбран."),
                    new BeanViewerAction[]{new MessageOKButton()});
            setParam(null);
            setValue(null);
            return;
        }
        // Uses the same case-insensitive "password" test as ChangeParameter, so the field the user
        // could edit is the one read here.
        if (param.getCode() != null && param.getCode().toLowerCase().indexOf("password") > -1) {
            if (password == null || password.length == 0) {
                InitializedVariable.factory.runMessageEx(new ErrorMessage("Значение должно быть заполнено."),
                        new BeanViewerAction[]{new MessageOKButton()});
                setParam(null);
                setValue(null);
                return;
            }
            // The typed characters become a String, then bytes in the platform default charset,
            // and the encrypted text replaces any plain value. For other parameters the password
            // field is not read.
            valueText = SecurityUtils.encrypt(new String(password).getBytes());
        }
        setParam(param);
        setValue(valueText);
    }

    public SystemParameter getParam() {
        return param;
    }

    public void setParam(SystemParameter param) {
        this.param = param;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return "Сохранить список параметров";
    }
}
