/*
 * Removes the selected rows of a system-parameter list after a confirmation dialog and writes the
 * result through the web-service proxy. actionPerformed only asks the question. removeParameters
 * runs from the "Да, удалить" button, reads the selection again and changes the items of the
 * parent ListSystemParameterCommon in place. An emptied list is deleted by its stored id;
 * otherwise the remaining values are saved with the list's owner and work place.
 */
package ru.raltezo.common.ui.sysparam;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterCommon;
import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.dialog.DummyButton;
import ru.branerix.beanviewer.dialog.QuestionMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;

/**
 * Удаление строк таблицы из списка системных параметров и запись изменений в
 * базу
 *
 */
public class RemoveSystemParameter extends BeanViewerAction<ViewerContext> {

    @Override
    public void actionPerformed(Object message) {
        if (getContext().getPresentator().getSelectedItems() == null) {
            return;
        }

        DummyButton message_button = new DummyButton("Да, удалить") {
            @Override
            public void actionPerformed(Object message) {
                removeParameters();
            }
        };

        // Counts the rows for the question: with 3 rows selected the message names 3 records, and
        // with one it uses the singular wording.
        int len = getContext().getPresentator().getSelectedRows().length;

        // Only the first button runs removeParameters; the "Нет" button gets no override.
        InitializedVariable.factory.runMessageEx(new QuestionMessage(len > 1
                ? "Вы уверены что хотите удалить записи (" + len + "шт.) ?"
                : "Вы уверены что хотите удалить запись?"),
                new BeanViewerAction[]{message_button, new DummyButton("Нет")});
    }

    private void removeParameters() {

        List<?> list = getContext().getPresentator().getSelectedItems();
        if (list == null) {
            return;
        }

        List<SystemParameterValueExt> items = ((ListSystemParameterCommon) ((PanelContext) getContext().
                getParentContext()).getObject()).getItems();

        for (int i = 0; i < list.size(); i++) {
            SystemParameterValue spVal = (SystemParameterValue)list.get(i);
            // List.remove(Object) uses equals and drops only the first matching item.
            items.remove(spVal);
        }

        SystemParameterListWSProxy proxy = CurrentProxyFactory.getProxy(SystemParameterList.class);

        // Example: removing 1 of 3 items saves a list of 2, while removing all of them calls
        // universalRemove with the id that OkSaveSystemParameterValue stored after its save.
        if (items == null || items.size() == 0) {
            ManagerBD.universalRemove(proxy, ((ListSystemParameterCommon) ((PanelContext) getContext().getParentContext()).
                    getObject()).getSrListId());
        } else {
            SystemParameterList spList = new SystemParameterList();
            spList.setOwner(((ListSystemParameterCommon) ((PanelContext) getContext().
                    getParentContext()).getObject()).getOwner());
            spList.setPlace(((ListSystemParameterCommon) ((PanelContext) getContext().
                    getParentContext()).getObject()).getWorkPlace());
            spList.setListValues(items.toArray(new SystemParameterValue[items.size()]));
            ManagerBD.universalSave(proxy, spList);
        }

        ((PanelContext) getContext().getParentContext()).getPanel().updateUI();
    }

    public String getHint() {
        return "Удалить";
    }
    
    @Override
    public String getIcon() {
        return ResourceString.btDeleteImage;
    }

}
