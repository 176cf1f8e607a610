/*
 * Edit button for the variable list that passes the list viewer's key content view to the
 * inherited editor before running it.
 */
package ru.raltezo.common.ui.plugin;

import ru.raltezo.common.ui.ListFrcViewer;
import ru.raltezo.common.ui.buttons.EditorButton;

public class EditorVariable extends EditorButton {
	@Override
	public void actionPerformed(Object message) {
		super.setKeyView(((ListFrcViewer) getContext().getPresentator().getViewer()).getKeyContentView());
		super.actionPerformed(message);
		
	}
}
