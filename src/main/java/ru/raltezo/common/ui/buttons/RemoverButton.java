/*
 * Remove button that asks for confirmation first. With at least one row selected, it marks the
 * context with REMOVE and shows a warning whose text depends on the number of selected rows. The
 * inherited removal runs only from the dialog's OK button.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.MessageCancelButton;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

/**
 * Стандартный класс
 * удалить объект. Перед удалением
 * запрашивается подтверждение.
 */
public class RemoverButton
        extends BeanViewerAction.Remover {

    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(Object message) {
        ViewerContext context = getContext();
        int[] l = context.getPresentator().getSelectedRows();
        // With no selected rows, nothing is marked and no dialog appears.
        if (l != null && l.length > 0) {
            getContext().setActionID(ActionID.REMOVE);
            UIFactory<?> factory = context.getPresentator().getViewer().getFactory();

            // OK calls the inherited remove with the original message. Cancel runs no removal, and
            // REMOVE stays set on the context.
            BeanViewerAction<?> ok = new MessageOKButton() {
                @Override
                public void actionPerformed(Object okMessage) {
                    RemoverButton.super.actionPerformed(message);
                }
            };

            // One row gives a question ending in запись?. Three rows give записи followed by a new
            // line and в количестве 3шт.?
            factory.runMessageEx(new WarningMessage( "Вы действительно хотите удалить запис"  +
				(  context.getPresentator().getSelectedRows()!=null &&
                        context.getPresentator().getSelectedRows().length > 1
                        ? "и\nв количестве " + context.getPresentator().getSelectedRows().length + "шт.?": "ь?")),
                                 new BeanViewerAction[] { ok,
                                 new MessageCancelButton() });
        }
    }
}
