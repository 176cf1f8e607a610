/*
 * Toolbar action that opens the copy-rights form for the first item selected in the current list.
 * A selected UserUI row is reloaded by id through the user web-service proxy as a full UserExt,
 * while any other item is cast straight to RightsOwner. The form gets its group and role flags
 * before setOwner and is then opened as a new page in the current context.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ext.UserExt;

public class CopyRightsOfOwnerAction extends BeanViewerAction<ViewerContext> {

	UserWSProxy proxy = CurrentProxyFactory.getProxy(UserExt.class);
	
	@Override
	public void actionPerformed(Object message) {
		
		// A null selection list makes the action do nothing; otherwise only the first selected
		// item is used.
		if (getContext().getPresentator().getSelectedItems() == null)
			return;
		
		Boolean isGroup = true;
		RightsOwner currentUG = null;
		Object obj = getContext().getPresentator().getSelectedItems().get(0);

		if (obj instanceof UserUI) {
			isGroup = false;
			currentUG = (UserExt) proxy._universalGetCurrentObject(InitializedVariable.context,
					((UserUI) obj).getId());
		} else
			currentUG = ((RightsOwner) obj);
		
		//сбрасываем список всех владельцев прав
		BaseDirectoryViewer.clearCache(RightsOwner.class.getName());
		
		final CopyRightsOfOwner form = new CopyRightsOfOwner();
		form.setIsGroup(isGroup);
		// Because && short-circuits, a user never reaches the UsersGroup cast, and
		// Integer.valueOf(1).equals also treats a null getIsRole as not a role.
		if (isGroup && Integer.valueOf(1).equals(((UsersGroup) currentUG).getIsRole()))
			form.setIsRole(true);
			
		form.setOwner(currentUG);
		getContext().getPresentator().getViewer().getFactory().newPage(CopyRightsOfOwner.class, CopyRightsOfOwner.class, form, getContext());
	}
	
	public String getHint() {
		return  "Копирование прав доступа другому объекту";
	}
	
	@Override
	public String getIcon(){
		return ResourceStrings.btCopyRights;
	}	
	
}
