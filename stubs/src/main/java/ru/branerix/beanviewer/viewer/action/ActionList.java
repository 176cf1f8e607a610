// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a drop-down action.
package ru.branerix.beanviewer.viewer.action;

import java.util.List;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

/** Its button offers getItems() in a pop-up; the chosen item is passed to actionPerformed. */
public class ActionList<C> extends BeanViewerAction<C> {
	public List<Object> getItems() {
		return null;
	}
}
