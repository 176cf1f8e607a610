/*
 * Panel action that copies the form's edits into the bound object and calls init() on it as a
 * ConfigProperties. It then refreshes the panel so that whatever init() changed becomes visible.
 */
package ru.raltezo.common.ui.configprop;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class InitButton extends BeanViewerAction<PanelContext> {

	@Override
	public void actionPerformed(Object message) {
		getContext().getPanel().updateMainObject();
		((ConfigProperties)getContext().getObject()).init();
		getContext().getPanel().updateUI();
	}
	@Override
	public boolean isFormValidatorAcceptor()
	{
		return true;
	}
	
	@Override
	public String getName() {
		return "Прочитать настройки из файла";
	}
}
