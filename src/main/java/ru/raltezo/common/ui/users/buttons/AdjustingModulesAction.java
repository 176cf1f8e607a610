/*
 * Defines a user-list action with an empty name, a hint about setting РМ module parameters for a
 * user, and the adjusting icon; when run, it only checks whether any items are selected.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class AdjustingModulesAction extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		if (getContext().getPresentator().getSelectedItems() == null) return ;
		
		
		
	}

	@Override
	public String getName() {
		return "";
	}

	public String getHint() {
		return "Настройка параметров модулей РМ для пользователя";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btAdjusting;
	}
}
