/*
 * Panel action that ends the whole JVM with exit status 0 whenever it is triggered, whatever
 * message it receives.
 */
package ru.raltezo.common.ui.configprop;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class ExitButton extends BeanViewerAction<PanelContext>  {
	
	@Override
	public String getName() {
		return "Выход";
	}
	
	public void actionPerformed(Object message) {
		System.exit(0);
	}
}
