/*
 * OK-button action that returns the server's current copy of the first selected entity meta. It
 * takes the panel's first selected item and asks the EntityMeta proxy for the current object by
 * that item's id. It returns null when the selection is null or empty.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityMeta;

public class OkEntityMetaDirectoryList extends PanelContext.OKButton{

	@Override
	public Object getObject() {
		List<?> l=getContext().getPanel().getSelectedItems();
		EntityMeta entityMeta=null;
		if(l!=null&&l.size()>0){
			EntityMetaWSProxy proxy=CurrentProxyFactory.getProxy(EntityMeta.class);
			entityMeta=(EntityMeta)proxy._universalGetCurrentObject(InitializedVariable.getContext(getContext().getKeyPage()), ((EntityMeta)l.get(0)).getId());
		}
		return entityMeta;
	}

}
