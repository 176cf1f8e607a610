/*
 * Close-panel button that keeps the inherited cancel behaviour but has no hot key.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.action.HotKey;
import ru.branerix.beanviewer.viewer.action.PanelContext;

/**
 *
 * Стандартный класс закрыть панель, без горячей клавиши.
 */
public class Cancel extends PanelContext.CancelButton {

	@Override
	public void actionPerformed(Object message) {
		super.actionPerformed(message);
	}

	/**
	 * Null means no hot key is bound to this button.
	 */
	public HotKey getHotKey() {
		return null;
	}
}
