/*
 * Opens the owner's method-list filter and, through the nested OK button, re-reads that list. The
 * filter button shows the criteria of the MethodListForGroup under the parent panel using the
 * "owner" view. On OK the nested class loads the owner's personal links, fetches methods matching
 * the criteria and marks each one by whether a personal link exists, then stores and shows the new
 * list.
 */
package ru.raltezo.common.ui.permissionmethod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.buttons.SearchOkButton;
import ru.raltezo.common.ui.usersgroup.common.MethodListForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.ext.PermissionMethodAvailabilityExt;

/**
 * Открывает фильтр списка методов владельца (вид "owner" критериев: его OK перечитывает список).
 */
public class SearchButtonInListMethods extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		// The parent context must be a PanelContext whose object is a MethodListForGroup, or the
		// casts throw.
		PermissionMethodSearchCriteria sc = ((MethodListForGroup) ((PanelContext) getContext().getParentContext()).getObject()).getSearchCriteria();
		// The "owner" view name selects the criteria form layout whose OK button is the nested
		// class below.
		getContext().getPresentator().getViewer().getFactory().newPage(null, sc.getClass(), sc, getContext(), "owner");
	}

	public String getHint() {
		return "Применить фильтр";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFilter;
	}

	/**
	 * Перечитывает доступность методов владельца по критериям фильтра.
	 */
	public static class SearchOkButtonInListMethods extends SearchOkButton {

		@Override
		public void update(Object object) {
			// The OK button's parent is the filter page's ViewerContext, and that page's parent is
			// the panel holding the method list.
			ViewerContext vc = (ViewerContext) getContext().getParentContext();
			MethodListForGroup methodList = (MethodListForGroup) ((PanelContext) vc.getParentContext()).getObject();
			PermissionMethodSearchCriteria sc = methodList.getSearchCriteria();
			// The count is raised to Integer.MAX_VALUE so the search is not limited by a smaller
			// count.
			sc.setCount(Integer.MAX_VALUE);
			Long ownerId = methodList.getOwner().getId();
			PermissionMethodWSProxy proxy = CurrentProxyFactory.getProxy(PermissionMethod.class);
			Set<Long> personal = new HashSet<Long>();
			// Collects ids of methods the owner has a personal link to, for the marking below.
			for (PermissionMethodRightsOwnerLink link : proxy.getPermissionMethodRightsOwnerLink(InitializedVariable.context, ownerId))
				personal.add(link.getMethod().getId());
			List<PermissionMethodAvailabilityExt> items = new ArrayList<PermissionMethodAvailabilityExt>();
			PermissionMethodAvailability[] found = proxy.getPermissionMethodsAvailabilities(InitializedVariable.context, sc, ownerId).getObjList();
			// A null result gives an empty list rather than an error.
			for (int i = 0; found != null && i < found.length; i++)
				items.add(PermissionMethodAvailabilityExt.clone(found[i], personal.contains(found[i].getId()) ? 1 : -1));
			methodList.setItems(items);
			// The same list object is stored in the edit object and passed to the viewer, so both
			// see the same items.
			vc.getPresentator().getViewer().update(items, null);
		}
	}
}
