/*
 * Edit button for asynchronous lists that clears the context's action id before the standard edit.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

public class EditorButtonInAsyncList
        extends BeanViewerAction.Editor {
	 @Override
	 public void actionPerformed(Object message)
	 {
		 getContext().setActionID( null);
		 super.actionPerformed(message);
	 }
	 

}
