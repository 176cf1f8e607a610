/*
 * Asks the user to confirm a removal before handing it to the inherited remover. When the viewed
 * object is an ObjectUIList, it also puts the selection back at the first previously selected row
 * index and refreshes the parent panel. The warning text switches to a plural form with a count
 * when more than one row is selected.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.MessageCancelButton;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/**
 * @description : Кнопка удаления в списке
 */


public class RemoverButtonInAsyncList extends BeanViewerAction.Remover{

	@Override
	public void actionPerformed(final Object message) {
		final ViewerContext context = getContext();
		context.setActionID(null);
		UIFactory factory = context.getPresentator().getViewer().getFactory();
				MessageOKButton ok = new MessageOKButton(){

			@Override
			public void actionPerformed(Object okMessage) {
				// Other kinds of viewed object go straight to the inherited removal, with no
				// selection restore and no panel refresh.
				if(context.getObject() instanceof ObjectUIList){
					// The first selected row index is read before removing, so the list can select
					// the same position again afterwards. With no row selected nothing is removed.
					int[] rows = context.getPresentator().getSelectedRows();
					if (rows == null || rows.length == 0)
						return;
					int sel = rows[0];
					RemoverButtonInAsyncList.super.actionPerformed(message);
					((ObjectUIList)context.getObject()).setSelection(sel);
					((PanelContext)context.getParentContext()).getPanel().updateUI();
					
				}else RemoverButtonInAsyncList.super.actionPerformed(message);
				
			}
		};
		
		// The message is built when the dialog opens. With 3 rows selected it ends in the plural
		// suffix and a second line with the count 3. With one row, or a null selection, it ends in
		// the singular suffix.
		factory.runMessageEx(
				new WarningMessage(
                        "Вы действительно хотите удалить запис"
                                + (context.getPresentator().getSelectedRows() != null
                                && context.getPresentator()
                                .getSelectedRows().length > 1 ? "и"
                                + '\n' + "в количестве "
                                + context.getPresentator()
                                .getSelectedRows().length + " шт.?":"ь?")),
				new BeanViewerAction[] { ok,
						new MessageCancelButton() });
	}

}
