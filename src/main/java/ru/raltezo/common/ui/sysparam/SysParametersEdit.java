/*
 * Builds an editable page of system parameter values. The no-argument constructor fetches the
 * workplace parameter list through the web-service proxy. The three-argument constructor turns
 * that list's value array into the items the viewer shows. Annotations place a read-only info line
 * above the list and gate save, add and delete on permission checks. The nested buttons run after
 * the framework's adder or editor and choose which of the two value fields, plain or password, is
 * shown and editable.
 */
package ru.raltezo.common.ui.sysparam;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.ws.objects.core.entities.SystemParameter;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;
import ru.branerix.ws.proxy.UniversalProxy;

@ListView(views = { @View(title = "Системные параметры", actions = {
        @ActionViewer(clazz = OkSysParametersEdit.class, checks = { @Check(checkId = "SystemParameterWS:save") }),
        @ActionViewer(clazz = Cancel.class) }) })
public class SysParametersEdit {

    // Backing list for the list field; both constructors leave it non-null, and setItems replaces
    // the whole list.
    List<SystemParameterValueExt> items;
    private String info;

    // Parameter list the values came from; null when the service returned no list.
    private SystemParameterList spList;

    public SysParametersEdit() {
        SystemParameterListWSProxy parameterWSProxy = CurrentProxyFactory
                .getProxy(SystemParameterList.class);
        // Owner and workplace are both passed as null here, whereas SysParametersList passes
        // explicit ids.
        SystemParameterList srList = parameterWSProxy.getWorkPlaceParameters(InitializedVariable.context, null, null);

        SystemParameterValue[] spValue = null;
        // A null list leaves spValue null, which the other constructor turns into an empty items
        // list.
        if (srList != null) {
            spValue = srList.getListValues();
        }
        setInfo("Системные параметры");
        setSpList(srList);
        // A temporary instance converts the array to a list and only its items are kept; info and
        // spList were already set on this object.
        setItems(new SysParametersEdit(spValue, srList, info).getItems());
    }

    public SysParametersEdit(SystemParameterValue[] spValue, SystemParameterList spList, String info) {
        // Each element is cast, so a value that is not a SystemParameterValueExt throws
        // ClassCastException; a null array yields an empty list.
        items = new ArrayList<SystemParameterValueExt>();
        if (spValue != null) {
            for (int i = 0; i < spValue.length; i++) {
                items.add((SystemParameterValueExt) spValue[i]);
            }
        }
        this.info = info;
        this.spList = spList;
    }

    // New entries always get the plain value field; the password-code test exists only in
    // EditorButton.
    public static class AdderButton extends BeanViewerAction.Adder {
        @Override
        public void actionPerformed(final Object message) {
            super.actionPerformed(message);
            // The panel is fetched only after super.actionPerformed has run, using this action's
            // page key; the casts below require it to be a BeanPanel.
            UISetter panel = InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage());
            FieldPresentation passwordField = panel.getPresentatorForName("valuePassword");
            ((BeanPanel) panel).setVisibleToField(passwordField, false);
            passwordField.getViewer().setEditable(false);
            FieldPresentation field = panel.getPresentatorForName("value");
            ((BeanPanel) panel).setVisibleToField(field, true);
            field.getViewer().setEditable(true);
            // Without updateUI the visibility and editability changes do not show.
            panel.updateUI();
        }
    }

    public static class EditorButton extends BeanViewerAction.Editor {
        @Override
        public void actionPerformed(final Object message) {
            super.actionPerformed(message);
            UISetter panel = InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage());
            // The panel object must be a SystemParameterValueExt; a null parameter or code falls
            // through to the plain field.
            SystemParameterValueExt spE = (SystemParameterValueExt) panel.getObject();
            SystemParameter sp = spE.getParameter();
            boolean isPass = false;
            // The code is lowercased before the substring test, so a code like "DB_Password"
            // becomes "db_password", contains "password", and selects the masked field.
            if (sp != null && sp.getCode() != null && sp.getCode().toLowerCase().indexOf("password") > -1) {
                isPass = true;
            }

            // Exactly one of the two value fields is visible and editable, depending on isPass.
            FieldPresentation passwordField = panel.getPresentatorForName("valuePassword");
            ((BeanPanel) panel).setVisibleToField(passwordField, isPass);
            passwordField.getViewer().setEditable(isPass);
            FieldPresentation field = panel.getPresentatorForName("value");
            ((BeanPanel) panel).setVisibleToField(field, !isPass);
            field.getViewer().setEditable(!isPass);

            panel.updateUI();
        }
    }

    // The list comes at order 20, below the info line at order 10. Add needs the
    // SystemParameterWS:save check and delete needs SystemParameterWS:delete; edit has no check.
    @ListField(fields = { @Field(order = 20, title = "Список параметров", content = SystemParameterValueExt.class, viewer = ListViewer.class, propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt", panels = {
            @PanelField(actions = {
                    @ActionField(clazz = AdderButton.class, keyView = "edit", checks = { @Check(checkId = "SystemParameterWS:save") }),
                    @ActionField(clazz = EditorButton.class, keyView = "edit"),
                    @ActionField(clazz = RemoverButtonInAsyncList.class, checks = { @Check(checkId = "SystemParameterWS:delete") }) }) }) })
    public List<SystemParameterValueExt> getItems() {
        return items;
    }

    public void setItems(List<SystemParameterValueExt> items) {
        this.items = items;
    }

    // Deletes the item on the server, using the proxy for the item's runtime class and the id that
    // proxy extracts. The items list itself is left as it is.
    public void removeItems(Object item) {
        UniversalProxy proxy = CurrentProxyFactory.getProxy(item.getClass());
        ManagerBD.universalRemove(proxy, proxy._universalGetId(item));
    }

    public SystemParameterList getSpList() {
        return spList;
    }

    public void setSpList(SystemParameterList spList) {
        this.spList = spList;
    }

    public void setTitle(String title) {

    }

    // Read-only caption, shown first and without a title.
    @ListField(fields = { @Field(order = 10, title = "", readOnly = true, panels = {}) })
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
