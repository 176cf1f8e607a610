package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class MenuItemEditor extends BeanViewerAction.Editor {
	@Override
	public void actionPerformed(Object message) {
	    // Does nothing when there is no selection.
	    if(((ViewerContext)getContext()).getPresentator().getSelectedItems() == null) return;
		super.actionPerformed(message);
	}
}
