/*
 * OK action of the directory filter page. It applies the edited filter to the directory list.
 */
package ru.raltezo.common.ui.sysdirectories;

import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class SearchOkButtonInListDirectory extends PanelContext.OKButton {

	public String getName() {
		return "Применить фильтр";
	}

	
	/**
	 * Walks two contexts up to reach the ListDirectories. It then recomputes getItems with the
	 * edited criteria and sets the result on the list viewer of the parent context.
	 */
	@Override
	public void update(Object object) {
		((ViewerContext)getContext().getParentContext()).getPresentator().getViewer().setValue(((ListDirectories)((PanelContext)((ViewerContext)getContext().getParentContext()).getParentContext()).getObject()).getItems());
	}

}
