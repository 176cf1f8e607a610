/*
 * Add button for bean viewers. It reports ADD as its action id and keeps the inherited add
 * behaviour.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ActionID;

/**
 *
 * Стандартный класс
 * добавить объект.
 */
public class AdderButton extends BeanViewerAction.Adder {

	@Override
	public ActionID getActionID() {
		return ActionID.ADD;
	}
}
