/*
 * Toolbar action on a menu list that opens the module form for the work place behind the selected
 * menu entry. It reads the first selected MenuAction, skips separator rows titled "---", and loads
 * the WorkPlace whose key is the entry's tag. It then opens a ModuleForWPForm page for additional
 * modules with no owner, so the search is not filtered by owner.
 */
package ru.raltezo.common.ui.menu;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.MenuAction;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.WorkPlace;

public class MoreAppSetupButton extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		// With no selection there is nothing to open.
		if (getContext().getPresentator().getSelectedItems() == null)
			return;
		MenuAction ma = (MenuAction) getContext().getPresentator().getSelectedItems().get(0);
		if (ma.getTitle().trim().equals("---"))
			return;
		WorkPlaceWSProxy proxy = CurrentProxyFactory.getProxy(WorkPlace.class);
		// The menu entry's tag serves as the key for loading its work place in this page's
		// context.
		WorkPlace wp = (WorkPlace) proxy._universalGetCurrentObject(InitializedVariable.getContext(getContext().getKeyPage()), ma.getTag());
		ModuleForWPForm form = new ModuleForWPForm(null, wp, UIModule.TYPE_ADDITIONAL, "Доп.модули");
		getContext().getPresentator().getViewer().getFactory().newPage(ModuleForWPForm.class, ModuleForWPForm.class, form, getContext());
	}

	@Override
	public String getName() {
		// An empty name makes the button show only its icon and hint.
		return "";
	}

	public String getHint() {
		return "Дополнительные модули для РМ";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btMoreAppPlus;
	}

}
