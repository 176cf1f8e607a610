/*
 * Base for panel-context actions that also carry a workplace id, which subclasses read and callers
 * set through plain accessors.
 */
package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public abstract class BeanViewerActionMenu extends BeanViewerAction<PanelContext>{
	private Long workplaceId;

	public Long getWorkplaceId() {
		return workplaceId;
	}

	public void setWorkplaceId(Long workplaceId) {
		this.workplaceId = workplaceId;
	}
	
}
