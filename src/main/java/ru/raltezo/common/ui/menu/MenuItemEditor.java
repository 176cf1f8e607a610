/*
 * Editor that does nothing when the presentator reports no selection, and otherwise edits as
 * usual.
 */
package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

public class MenuItemEditor extends BeanViewerAction.Editor {
	@Override
	public void actionPerformed(Object message) {
	    if(getContext().getPresentator().getSelectedItems() == null) return;
		super.actionPerformed(message);
	}
}
