/*
 * Edit button that marks its context with the EDIT action id before the standard edit runs.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ActionID;

public class EditorButton extends BeanViewerAction.Editor {

	@Override
	public void actionPerformed(Object message) {
		getContext().setActionID(ActionID.EDIT);
		super.actionPerformed(message);
	}
}
