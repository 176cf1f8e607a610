package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/**
 *
 * Стандартный класс
 * добавить объект.
 */
public class AdderButtonInAsyncList extends BeanViewerAction.Adder {

	/**
	 * Before adding, the current row of a BigContentViewer is made the selection of its
	 * ObjectUIList, so the add starts from that row.
	 */
	@Override
	public void actionPerformed(Object message) {
		if(((ViewerContext)getContext()).getPresentator().getViewer() instanceof BigContentViewer<?>
			&& ((ViewerContext)getContext()).getPresentator().getViewer().getValue() instanceof ObjectUIList) {
			BigContentViewer<?> bg = (BigContentViewer<?>)((ViewerContext)getContext()).getPresentator().getViewer();
			Object o = bg.getCurrent();
			// With no current row the selection is left as it was; the add still runs below.
			if(o!=null) {
				((ObjectUIList)((ViewerContext)getContext()).getPresentator().getViewer().getValue()).setSelectTo(o);
			}
		}
		super.actionPerformed(message);
	}
}
