/*
 * Toolbar action that opens the method-availability page for the first selected row in a list of
 * users or groups. A selected user row is re-fetched by id as a full user object and flagged as
 * not a group; any other row is cast to RightsOwner as is. The owner and the flag go into a
 * MethodListForGroup form, which the viewer factory opens as a new page in the current context.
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

public class UsersGroupMethodsAccess extends BeanViewerAction<ViewerContext> {

	/**
	 * The proxy is obtained once, when the action object is created.
	 */
	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);

	@Override
	public void actionPerformed(Object message) {
		// With no selection list nothing opens; when several rows are chosen, only the first is
		// used.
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

		MethodListForGroup form = new MethodListForGroup(currentUG, isGroup);
		// The flag is given both to the constructor and to this setter.
		form.setIsGroup(isGroup);
		getContext().getPresentator().getViewer().getFactory().newPage(MethodListForGroup.class, MethodListForGroup.class, form, getContext());
	}

	public String getHint() {
		// Tooltip text meaning method availability.
		return "Доступность методов";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btRightsOfMethods;
	}
	
}
