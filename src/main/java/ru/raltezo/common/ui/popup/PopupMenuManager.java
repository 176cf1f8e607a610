/*
 * Builds popup-menu actions from the application names a web service lists for the current
 * workplace, and on click opens the named application as a new page. getPopupMenu asks the service
 * for popup-menu modules of InitializedVariable.workplaceId and wraps each name with
 * getActionForString. A click calls actionPerfomed, which looks the name up in
 * ApplicationHelper.popupList and creates that class by reflection.
 */
package ru.raltezo.common.ui.popup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.ExceptionInConstructor;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.utils.InfoClass;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.AbstractContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.UIModule;

@SuppressWarnings("unchecked")
public class PopupMenuManager {

	private static final Logger logger = Logger.getLogger(PopupMenuManager.class);

	/**
	 * The returned action's name and its click argument are both the given string.
	 */
	public static BeanViewerAction<ViewerContext> getActionForString(final String s) {
		BeanViewerAction<ViewerContext> b = new BeanViewerAction<ViewerContext>() {

			@Override
			public void actionPerformed(Object message) {
				PopupMenuManager.actionPerfomed(this, s);
			}

		};
		b.setName(s);
		return b;

	}

	public static List<BeanViewerAction<ViewerContext>> getPopupMenu(ViewerContext context) {

		List<BeanViewerAction<ViewerContext>> list = new ArrayList<>();

		App2WorkPlaceWSProxy proxy = CurrentProxyFactory.getProxy(App2WorkPlace.class);
		App2WorkPlaceSearchCriteria sc = new App2WorkPlaceSearchCriteria();
		sc.setPlaceIdList(new Long[] { InitializedVariable.workplaceId });
		sc.setType(UIModule.TYPE_POPUP_MENU);

		// A null or empty answer leaves the list empty rather than null.
		String[] appNames = proxy.getApp2WorkPlaceRuntimeList(InitializedVariable.context, sc);

		if (appNames != null && appNames.length > 0) {

			if (list == null)
				list = new ArrayList<>();

			for (String s : appNames) {
				list.add(getActionForString(s));
			}

		}

		if (list != null) {

			// Each action gets the caller's context, which actionPerfomed later reads for the
			// selected item and passes to the new page.
			for (BeanViewerAction<ViewerContext> b : list) {
				b.setContext((AbstractContext) context);
			}

			return list;

		}

		return list;
	}

	public static void actionPerfomed(BeanViewerAction<ViewerContext> bva, String s) {

		Class<?> clazz = ApplicationHelper.popupList.get(s).getClazz();
		if (clazz == null) {
			logger.error("Can't find application with name : " + s);
			return;
		} else {

			Object objCurrent = null;
			// The first selected item, if present, feeds the InfoClass constructor below.
			if (bva.getContext().getPresentator().getSelectedItems() != null)
				objCurrent = bva.getContext().getPresentator().getSelectedItems().get(0);

			Object obj = null;

			try {
				// A constructor taking the action is used, or one taking InfoClass when an item is
				// selected; when both exist, the one met later in the loop replaces the earlier
				// result, and when neither matches the no-argument constructor runs.
				for (@SuppressWarnings("rawtypes")
				Constructor c : clazz.getConstructors()) {
					@SuppressWarnings("rawtypes")
					Class par[] = c.getParameterTypes();
					if (par.length == 1 && par[0].equals(BeanViewerAction.class)) {
						obj = clazz.getConstructor(BeanViewerAction.class).newInstance(bva);
					}
					if (par.length == 1 && par[0].equals(InfoClass.class) && objCurrent != null) {
						obj = clazz.getConstructor(InfoClass.class).newInstance(new InfoClass(objCurrent, InitializedVariable.workplaceId));
					}
				}
				if (obj == null) {
					obj = clazz.newInstance();
				}
			} catch (Exception e) {

				// expected exceptions anywhere in the cause chain are not reported
				Throwable t = e;
				// Stays true unless some throwable in the cause chain is an ExceptionInConstructor.
				boolean report = true;
				do {
					if (ExceptionInConstructor.class.isAssignableFrom(t.getClass())) {
						report = false;
					}
					t = t.getCause();
				} while (t != null);
				if (report)
					ErrorHandler.error(e);
				// A failed creation opens no page.
				obj = null;

			}

			if (obj != null)
				InitializedVariable.factory.newPage(clazz, clazz, obj, bva.getContext());
		}
	}
}
