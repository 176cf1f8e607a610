/*
 * Offers a drop-down of the report names configured for the current workplace and opens the chosen
 * report as a new page. getItems asks the workplace web service for report-type module names of
 * InitializedVariable.workplaceId. actionPerformed looks up the report class under the chosen key
 * in ApplicationHelper.reportList, builds an instance by reflection and passes it to the global
 * factory's newPage with this button's context.
 */
package ru.raltezo.common.ui.buttons;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ActionList;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.UIModule;

public class ReportButton extends ActionList<ViewerContext> {
	private static Logger logger = Logger.getLogger(ReportButton.class);

	@Override
	public void actionPerformed(Object key) {
		Class<?> clazz = ApplicationHelper.reportList.get(key.toString())
				.getClazz();
		if (clazz == null) {
			logger.error("Can't find report with name : " + key.toString());
			return;
		}
		// The first selected item becomes the argument for a report that has a one-argument Object
		// constructor. It stays null when the presenter returns no selection list.
		Object selectObject = null;
		if (getContext().getPresentator().getSelectedItems() != null) {
			selectObject = getContext().getPresentator()
					.getSelectedItems().get(0);
		}
		Object obj = null;
		try {
			// Every public constructor is scanned, and a later match in array order overwrites an
			// earlier result. A BeanViewerAction constructor receives this button. An Object
			// constructor is used only when there is a selected item. The no-argument constructor
			// is the fallback.
			Constructor[] constr = clazz.getConstructors();
			if (constr != null) {
				for (Constructor<?> c : constr) {
					Class[] par = c.getParameterTypes();
					if (par.length == 1 && par[0].equals(BeanViewerAction.class))
						obj = clazz.getConstructor(BeanViewerAction.class)
								.newInstance(this);
					else if (par.length == 1 && par[0].equals(Object.class)) {
						if (selectObject != null)
							obj = clazz.getConstructor(Object.class)
									.newInstance(selectObject);
					}
				}
			}
			if (obj == null) {
				obj = clazz.newInstance();
			}
		} catch (Exception e) {
			ErrorHandler.error(e);
		}

		InitializedVariable.factory.newPage(clazz, clazz, obj,
				getContext());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Object> getItems() {
		App2WorkPlaceWSProxy proxy = CurrentProxyFactory
				.getProxy(App2WorkPlace.class);
		App2WorkPlaceSearchCriteria sc = new App2WorkPlaceSearchCriteria();
		sc.setPlaceIdList(new Long[] { InitializedVariable.workplaceId });
		sc.setType(UIModule.TYPE_REPORT);
		String[] appNames = proxy.getApp2WorkPlaceRuntimeList(InitializedVariable.context, sc);
		// The names are copied into an Object array so that Arrays.asList yields a List of Object,
		// as the return type requires.
		Object[] values = new Object[appNames.length];
		for (int i = 0; i < appNames.length; i++)
			values[i] = new String(appNames[i]);
		return Arrays.asList(values);
	}

	@Override
	public String getHint() {
		return "Отчеты";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btPrint;
	}

}
