/*
 * Opens the report setup form for the workplace selected in the menu viewer. It takes the first
 * selected MenuAction, ignores divider entries, and loads the WorkPlace whose id is the action's
 * tag, which ReadUserMenu sets only when building the full menu. It then opens ModuleForWPForm,
 * limited to report-type modules, as a new page in the viewer's factory under the view key
 * printed.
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

public class ReportSetupButton extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		// With no selection the button does nothing.
		if (getContext().getPresentator().getSelectedItems() == null)
			return;
		MenuAction ma = (MenuAction) getContext().getPresentator()
				.getSelectedItems().get(0);
		if (ma.getTitle().trim().equals("---"))
			return;

		WorkPlaceWSProxy proxy = CurrentProxyFactory
				.getProxy(WorkPlace.class);
		// The lookup uses the invocation context of the viewer's own page key.
		WorkPlace wp = (WorkPlace) proxy._universalGetCurrentObject(
				InitializedVariable.getContext(getContext().getKeyPage()),ma.getTag());

		ModuleForWPForm form = new ModuleForWPForm(null, wp,
				UIModule.TYPE_REPORT, "Отчеты");
		getContext()
				.getPresentator()
				.getViewer()
				.getFactory()
				.newPage(ModuleForWPForm.class, ModuleForWPForm.class, form,
						getContext(), "printed");

	}

	@Override
	public String getName() {
		return "";
	}

	public String getHint() {
		return "Отчеты для РМ";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btPrintPlus;
	}

}
