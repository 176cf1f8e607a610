/*
 * Toolbar action that opens the system parameter list for the user or group selected in the
 * current list. Only the first selected item is used. A UserUI row is first fetched in full as a
 * UserExt by its id and marked as a user, while any other row is cast to RightsOwner and treated
 * as a group or role. The form then opens as a new page through the presenter's viewer factory,
 * with this action's context.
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

public class SysParamOfUserOrGroupButton extends BeanViewerAction<ViewerContext> {

	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);
	
	
	@Override
	public void actionPerformed(Object message) {
		
		if (this.getContext().getPresentator().getSelectedItems() == null) return;
		
		Boolean isGroup = true;
		Object obj = this.getContext().getPresentator().getSelectedItems().get(0);
		RightsOwner currentUG = null;
		if (obj instanceof UserUI){
			isGroup = false;
			currentUG = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context,((UserUI)obj).getId());
		} else currentUG = (RightsOwner) obj;
		
		ListSystemParameterForOwner form = new ListSystemParameterForOwner(currentUG,isGroup);	
		this.getContext().getPresentator().getViewer().getFactory().newPage(ListSystemParameterForOwner.class, ListSystemParameterForOwner.class, form, this.getContext());
	}
	

	public String getHint() {
		return "Системные параметры";
	}
	
	@Override
	public String getIcon() {
		return ResourceStrings.btAdjusting;
	}
	
 

}
