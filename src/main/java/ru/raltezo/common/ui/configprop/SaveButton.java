/*
 * Panel action that first copies the form's current field values into the bound ConfigProperties
 * and then calls save() on it. Unlike the init action, it does not refresh the panel afterwards.
 */
package ru.raltezo.common.ui.configprop;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class SaveButton extends BeanViewerAction<PanelContext> {

	@Override
	public void actionPerformed(Object message) {
		getContext().getPanel().updateMainObject();
		((ConfigProperties)getContext().getObject()).save();
	}
	
	@Override
	public String getName() {
		return "Сохранить настройки в файл";
	}

	@Override
	public boolean isFormValidatorAcceptor()
	{
		return true;
	}
}
