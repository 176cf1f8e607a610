/*
 * OK action that stores the current invocation context from InitializedVariable in ctx and then
 * runs the inherited OK behaviour; getName and getHint supply its label and hint.
 */
package ru.raltezo.common.ui.sysparam;

import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.InvocationContext;

/**
 * Записываем изменения в справочнике и выходим назад в список
 *
 */
public class OkSysParametersEdit extends PanelContext.OKButton {

    InvocationContext ctx;

    @Override
    public void actionPerformed(Object message) {
        ctx = InitializedVariable.context;
        super.actionPerformed(message);
    }

    public String getHint() {
        return "Выход с сохранением списка параметров";
    }

    public String getName() {
        return "ОК";
    }
}
