/*
 * Removes the personal method permissions of a user or rights owner for the rows selected in a
 * method list, then refreshes those rows from the server. The owner comes from the parent panel's
 * MethodListForGroup. Matching owner-method links are deleted through the permission method web
 * service proxy. Availabilities for the owner are then fetched again, and each selected row takes
 * its available flag from them and loses its personal mark. The wait cursor is shown while this
 * runs, and the panel is repainted at the end.
 */
package ru.raltezo.common.ui.permissionmethod.right;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.common.MethodListForGroup;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.ext.PermissionMethodAvailabilityExt;

public class RightsClearButton extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		JPanel panel = (JPanel) ((BeanPanel) InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage())).getPanel();

		panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		Long ownerID;
		Object owner;
		// An owner that is not a UserUI is cast to RightsOwner, so any other owner type throws
		// ClassCastException here.
		owner = ((MethodListForGroup) ((PanelContext) getContext().getParentContext()).getObject()).getOwner();
		if (owner instanceof UserUI) {
			ownerID = ((UserUI) owner).getId();
		} else {
			ownerID = ((RightsOwner) owner).getId();
		}

		// A null selection becomes an empty list, so no link is removed and no row changes.
		List<PermissionMethodAvailabilityExt> items = getTypedList(getContext().getPresentator().getSelectedItems());

		PermissionMethodWSProxy proxy = CurrentProxyFactory.getProxy(PermissionMethod.class);

		// Only links whose method id equals a selected row's id are removed, with one removeLink
		// call each. For example, with links for methods 5, 7 and 9 and selected ids 7 and 9, the
		// proxy is called twice.
		for (PermissionMethodRightsOwnerLink link : proxy.getPermissionMethodRightsOwnerLink(InitializedVariable.context, ownerID)) {
			if (isInList(items, link.getMethod().getId())) {
				proxy.removeLink(InitializedVariable.context, ownerID, link.getMethod().getId());
			}
		}

		PermissionMethodSearchCriteria sc = new PermissionMethodSearchCriteria();
		// Integer.MAX_VALUE as the count asks for every availability of the owner in one result.
		sc.setCount(Integer.MAX_VALUE);
		PermissionMethodWSProxy.SearchResultListPermissionMethodAvailability permissionMethodsAvailabilities = proxy.getPermissionMethodsAvailabilities(InitializedVariable.context, sc, ownerID);

		// Restore the non-personal availability for each selected method
		for (PermissionMethodAvailabilityExt item : items) {
			// Rows are matched by service and method name, not id, and the first match wins. A row
			// with no match keeps its available flag but is still marked non-personal.
			for (int i = 0; i < permissionMethodsAvailabilities.getObjList().length; i++) {
				PermissionMethodAvailability pm = permissionMethodsAvailabilities.getObjList()[i];
				if (item.getServiceName().equals(pm.getServiceName()) && item.getMethodName().equals(pm.getMethodName())) {
					if (item.getAvailable() != pm.getAvailable()) {
						item.setAvailable(pm.getAvailable());
					}
					break;
				}
			}
			item.setPersonal(0);
		}
		panel.updateUI();
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btRightsClear;
	}

	public String getHint() {
		return "Удалить персональную настройку";
	}

	/**
	 * Each element is cast, so a selected object of another type throws ClassCastException.
	 */
	private List<PermissionMethodAvailabilityExt> getTypedList(List<Object> items) {
		List<PermissionMethodAvailabilityExt> res = new ArrayList<PermissionMethodAvailabilityExt>();
		if (items == null) {
			return res;
		}
		for (Object item : items) {
			res.add((PermissionMethodAvailabilityExt) item);
		}
		return res;
	}

	/**
	 * Linear scan that returns true at the first row whose id equals the given id.
	 */
	private boolean isInList(List<PermissionMethodAvailabilityExt> items, long id) {
		for (PermissionMethodAvailabilityExt item : items) {
			if (item.getId() == id) {
				return true;
			}
		}
		return false;
	}
}
