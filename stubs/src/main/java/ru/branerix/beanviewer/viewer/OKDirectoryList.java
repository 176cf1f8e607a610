// Stand-in for the maker's UI framework (ru.branerix.beanviewer): OK of a selection page (returns the selected row).
package ru.branerix.beanviewer.viewer;

import java.util.List;

import ru.branerix.beanviewer.viewer.action.PanelContext;

public class OKDirectoryList extends PanelContext.OKButton {
	@Override
	public String getName() {
		return "Выбрать";
	}

	/** The selected element of the page's list, or null. */
	@Override
	public Object getObject() {
		List<Object> l = getContext().getPanel() == null ? null : getContext().getPanel().getSelectedItems();
		return l == null || l.isEmpty() ? null : l.get(0);
	}
}
