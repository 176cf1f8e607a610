/*
 * Opens a filter page for the directory list's search criteria.
 */
package ru.raltezo.common.ui.sysdirectories;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class SearchButtonInListDirectories extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		// The parent context must be a PanelContext whose object is the ListDirectories. The page
		// edits that instance's own criteria object, so SearchOkButtonInListDirectory sees the
		// changes.
		SysDirectorySearchCriteria sc = ((ListDirectories)((PanelContext) getContext().getParentContext()).getObject()).getSearchCriteria();
		getContext().getPresentator().getViewer().getFactory().newPage(null, sc.getClass(), sc, getContext());
	}

	public String getHint() {
		return "Применить фильтр";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFilter;
	}


}
