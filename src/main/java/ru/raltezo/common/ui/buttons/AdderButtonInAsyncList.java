/*
 * Add button for lists that load asynchronously. Before the standard add runs, it moves the list's
 * selection to the object the big-content viewer currently points at.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;

/**
 *
 * Стандартный класс
 * добавить объект.
 */
public class AdderButtonInAsyncList extends BeanViewerAction.Adder {

	@Override
	public void actionPerformed(Object message) {
		// Both checks must pass: the viewer must be a BigContentViewer and its value an
		// ObjectUIList. Otherwise only the standard add runs.
		if(getContext().getPresentator().getViewer() instanceof BigContentViewer<?>
			&& getContext().getPresentator().getViewer().getValue() instanceof ObjectUIList) {
			BigContentViewer<?> bg = (BigContentViewer<?>)getContext().getPresentator().getViewer();
			Object o = bg.getCurrent();
			// A null current object leaves the list selection as it is.
			if(o!=null) {
				((ObjectUIList)getContext().getPresentator().getViewer().getValue()).setSelectTo(o);
			}
		}
		// The inherited add runs in every case, after any selection change.
		super.actionPerformed(message);
	}
}
