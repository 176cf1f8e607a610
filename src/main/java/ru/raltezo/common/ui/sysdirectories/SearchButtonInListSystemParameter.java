/*
 * Supplies the hint and the filter icon for a filter button on a system parameter list.
 */
package ru.raltezo.common.ui.sysdirectories;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class SearchButtonInListSystemParameter extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
	}

	public String getHint() {
		return "Применить фильтр";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFilter;
	}
}
