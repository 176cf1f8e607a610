package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.viewer.action.PanelContext;

/**
 * Стандартный класс для кнопки OK - возвращает на предыдущую страницу.
 */
public class OKButtonLocate extends PanelContext.OKButton {

	/**
	 * The base OK is not called; the factory only goes back to the page before this page key.
	 */
	@Override
	public void actionPerformed(Object message) {
		getContext().getPanel().getFactory().backward(getContext().getKeyPage());
	}

	public String getName() {
		return "OK";
	}
	
	public String getIcon() {
		//взяли стандартный ок
		return ResourceString.btOk;
	}
	
}
