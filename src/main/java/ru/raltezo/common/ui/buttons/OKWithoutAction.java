package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.action.PanelContext;

/**
 *
 * Стандартный класс - кнопка OK без действия
 */
public class OKWithoutAction extends PanelContext.OKButton {

	/**
	 * Pressing it runs nothing, not even the base OK action.
	 */
	@Override
  public void actionPerformed(Object message) {
  }
}
