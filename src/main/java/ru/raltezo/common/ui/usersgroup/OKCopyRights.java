package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.usersgroup.common.CopyRightsOfOwner;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class OKCopyRights extends OkWithSave {
	
	public void actionPerformed(Object message) {
		getContext().getPanel().updateMainObject();	
	    int objR = ((CopyRightsOfOwner)getContext().getObject()).getObjectRights();
	    int metR = ((CopyRightsOfOwner)getContext().getObject()).getMethodRights();
	    // Only 0 and 0 returns early. Any other pair goes on to close(), and only a value of
	    // exactly 1 triggers a copy. For example, objR 1 with metR 0 copies entity rights only.
	    if (objR==0&&metR==0)
	         return;
	    RightsOwner owner = ((CopyRightsOfOwner)getContext().getObject()).getOwner();
	    RightsOwner toOwner = ((CopyRightsOfOwner)getContext().getObject()).getToGroup();
	    if(objR==1){
	    	EntityMetaWSProxy emProxy = CurrentProxyFactory.getProxy(EntityMeta.class);
	    	// Copies from the source owner's id to the target's id, so the order of the two ids
	    	// matters.
	    	emProxy.copyAccessRights(InitializedVariable.context, owner.getId(), toOwner.getId());
	    }
	    if(metR==1){
	    	PermissionMethodWSProxy pmProxy = CurrentProxyFactory.getProxy(PermissionMethod.class);
	    	pmProxy.copyAccessRights(InitializedVariable.context, owner.getId(), toOwner.getId());
	    }
		// Reached only after both copy calls have returned, so a failing call leaves the window
		// open.
		close();
	}
}
