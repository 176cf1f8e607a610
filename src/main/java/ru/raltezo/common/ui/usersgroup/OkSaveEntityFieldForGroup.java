/*
 * Saves one entity field's access rights for the rights owner of the enclosing
 * ListEntityFieldForGroup page. The field comes from the parent viewer's selection, while the
 * visible and readonly flags come from the edited object. The flags are folded into one rights
 * code, and the server's returned link is pushed into the parent viewer.
 */
package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityField2RightsOwnerLink;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class OkSaveEntityFieldForGroup extends OkWithSave {

	@Override
	public void update(Object object) {
	    getContext().getPanel().updateMainObject();
        // At least one item must be selected in the parent viewer; only the first is used.
        EntityFieldMetaRW efmRW = (EntityFieldMetaRW)((ViewerContext) getContext().getParentContext()).getPresentator().getSelectedItems().get(0);
        ListEntityFieldForGroup listEntityFieldForGroup = (ListEntityFieldForGroup) ((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).getObject();
        RightsOwner owner = listEntityFieldForGroup.getOwner();
        EntityField2RightsOwnerLink link = new EntityField2RightsOwnerLink();
        Integer efRight = new Integer(1);
        // The flags come from the edited context object, not from efmRW; a null in either flag
        // throws NullPointerException when compared with 0.
        Integer ro = ((EntityFieldMetaRW)getContext().getObject()).getReadonly();                
        Integer vi = ((EntityFieldMetaRW)getContext().getObject()).getVisible();              

        // The result is 2 whenever readonly is 0; otherwise it is 0 if visible is 0, else it stays
        // 1. For example, visible=1 and readonly=1 gives 1, visible=0 and readonly=1 gives 0, and
        // readonly=0 gives 2.
        if (vi==0) {
        	efRight=0;
            if (ro==0) {
            	efRight=2;
            }
        } else {
            if (ro==0) {
    	      	efRight=2;
            }  
        }
		final EntityMetaWSProxy entityMetaWSProxy = CurrentProxyFactory.getProxy(EntityMeta.class);
	 	// A fresh meta carries only id, meta_id, name and title copied from the selection.
	 	final  EntityFieldMeta efm = new EntityFieldMeta();
		efm.setId(efmRW.getId());
		efm.setMeta_id(efmRW.getMeta_id());
		efm.setName(efmRW.getName());
		efm.setTitle(efmRW.getTitle());
        link.setOwner(owner);
        link.setFieldMeta(efm);
        link.setRights(efRight);
    	// The link is replaced by the server's return value, and that returned link is what the
    	// parent viewer receives.
    	link = entityMetaWSProxy.saveFieldMeta2RightsOwnerLink(InitializedVariable.context, link);		
        ((ViewerContext) getContext().getParentContext()).getPresentator().getViewer().update(link, ((ViewerContext) getContext().getParentContext()).getAction());		
	}

}
