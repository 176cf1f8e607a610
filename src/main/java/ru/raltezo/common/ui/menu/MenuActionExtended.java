/*
 * Menu action extended with two more action references, spAction and defaultSCAction, held as
 * plain fields with matching accessors and no further logic.
 */
package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.menu.MenuAction;

public class MenuActionExtended extends MenuAction {
    BeanViewerAction spAction;
    BeanViewerAction defaultSCAction;
	public BeanViewerAction getSpAction() {
		return spAction;
	}
	public void setSpAction(BeanViewerAction spAction) {
		this.spAction = spAction;
	}
	public BeanViewerAction getDefaultSCAction() {
		return defaultSCAction;
	}
	public void setDefaultSCAction(BeanViewerAction defaultSCAction) {
		this.defaultSCAction = defaultSCAction;
	}
    
    
}
