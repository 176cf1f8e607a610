/*
 * Opens a page listing the workplace links of the user or group picked first in the current list.
 * A UserUI row is reloaded in full through the user proxy, and any other row is taken directly as
 * a RightsOwner. The isGroup flag records which of the two cases applied. The owner's id then
 * drives a workplace-link search, and the results, the owner and the flag are wrapped in a
 * ListUserWP page.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.users.ListUserWP;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.WorkPlaceUserLinkWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.WorkPlaceUserLinkSearchCriteria;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

public class UserMenuUpdateAction extends BeanViewerAction<ViewerContext> {
	UserWSProxy proxy = null;

	public UserMenuUpdateAction(){
		proxy = CurrentProxyFactory.getProxy(UserExt.class);
	}
	
	
	public void actionPerformed(Object message) {
		if (getContext().getPresentator().getSelectedItems() == null)
			return;
		// Starts as true and is cleared only in the UserUI branch, so any other selected type is
		// passed on as a group.
		Boolean isGroup = true;
		Object obj = getContext().getPresentator().getSelectedItems().get(0);
		RightsOwner currentU = null;
		if (obj instanceof UserUI) {
			isGroup = false;
			// The UserUI row is replaced by the object fetched by its id through the proxy made in
			// the constructor, and the result is cast to UserExt.
			currentU = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context, ((UserUI)obj).getId());
		} else {
			currentU = (RightsOwner) obj;
		}
		WorkPlaceUserLinkWSProxy userLinkWSProxy = CurrentProxyFactory.getProxy(WorkPlaceUserLink.class);
		WorkPlaceUserLinkSearchCriteria wsc = new WorkPlaceUserLinkSearchCriteria();
		wsc.setUserId(currentU.getId());
		SearchResultList sr = (SearchResultList) userLinkWSProxy._universalLoadList(InitializedVariable.context, wsc);
		ListUserWP list = new ListUserWP(sr.getObjList(), currentU, isGroup);
		// The new page gets this action's context, so the ListUserWP page opens from the current
		// list.
		getContext().getPresentator().getViewer().getFactory().newPage(ListUserWP.class, ListUserWP.class, list, getContext());		
	}
	
	public String getHint() {
		return "Меню пользователя";
	}
	
	@Override
	public String getIcon() {
		return ResourceStrings.btMenu;
	}
}
