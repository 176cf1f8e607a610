/*
 * Reacts to a change on a panel by rebuilding the parent panel's main object and then refreshing
 * its "items" presenter; both steps are skipped while the inherited initializing flag is set.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class ChangeWorkPlace extends ActionCalculatedObject{

	public void actionPerformed(Object message) {
		if (!initializing) {
			((PanelContext)(getContext().getParentContext())).getPanel().updateMainObject();
			((PanelContext)(getContext().getParentContext())).getPanel().updateUIForPresentatorName("items");
		}
	}
}
