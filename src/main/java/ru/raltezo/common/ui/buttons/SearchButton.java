/*
 * Opens the search criteria bean of the list shown in the current viewer as a new page, so the
 * user can edit the filter. The viewer's value must be an ObjectUIList for the cast to succeed.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class SearchButton extends BeanViewerAction<ViewerContext> {

	@Override
	public String getHint() {
		return "Настроить фильтр";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFilter;
	}

	@Override
	public void actionPerformed(Object message) {
		// Clears the context's action ID before opening the filter page.
		getContext().setActionID(null);
		CommonSearchCriteria sc = ((ObjectUIList) (getContext()
				.getPresentator().getViewer().getValue()))
				.getSearchCriteria();
		getContext()
				.getPresentator()
				.getViewer()
				.getFactory()
				.newPage(null, sc.getClass(), sc,
						getContext(), getKeyView());
	}

}
