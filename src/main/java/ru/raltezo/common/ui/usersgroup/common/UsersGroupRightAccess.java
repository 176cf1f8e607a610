/*
 * Toolbar action that opens the page of field-level access rights for the first selected user or
 * group. A selected user row is re-fetched by id through the proxy as a full user object and
 * marked as not a group; any other row is used directly as a RightsOwner. The owner and the flag
 * are set on an EntityMetaListForGroup form, which the viewer factory opens as a new page in the
 * current context.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

public class UsersGroupRightAccess extends BeanViewerAction<ViewerContext> {

	/**
	 * The proxy is obtained once, when the action object is created.
	 */
	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);

	@Override
	public void actionPerformed(Object message) {
		// With no selection list nothing happens; only the first selected item is used.
		if (getContext().getPresentator().getSelectedItems() == null) {
			return;
		}
		Boolean isGroup = true;
		Object obj = getContext().getPresentator().getSelectedItems().get(0);
		RightsOwner currentUG = null;

		if (obj instanceof UserUI) {
			isGroup = false;
			currentUG = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context, ((UserUI) obj).getId());
		} else {
			currentUG = (RightsOwner) obj;
		}

		// The form starts empty and is filled through setters with the group flag and the owner.
		EntityMetaListForGroup form = new EntityMetaListForGroup();
		form.setIsGroup(isGroup);
		form.setOwner(currentUG);
		
		getContext().getPresentator().getViewer().getFactory().newPage(EntityMetaListForGroup.class, EntityMetaListForGroup.class, form, getContext());
	}
	
	public String getHint() {
		// Tooltip text meaning access rights to class fields.
		return "Права доступа к полям классов";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btRightsOfAccess;
	}
	
}
