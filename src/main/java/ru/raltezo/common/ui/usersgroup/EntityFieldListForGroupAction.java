package ru.raltezo.common.ui.usersgroup;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.common.EntityMetaListForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;

/**
 * Opens the field-level rights page for one entity class and for the owner held by the parent
 * panel. The first selected EntityMeta row supplies an id, and the entity proxy loads that class
 * again by id. Its field metas, the selected row and the owner from the parent's
 * EntityMetaListForGroup object are then wrapped in a ListEntityFieldForGroup page.
 */
public class EntityFieldListForGroupAction extends BeanViewerAction<ViewerContext> {
	
	public void actionPerformed(Object message) {
		if(getContext().getPresentator().getSelectedItems()==null)
			return;
		EntityMeta currentEM = (EntityMeta)getContext().getPresentator().getSelectedItems().get(0);
		EntityMetaWSProxy emProxy = CurrentProxyFactory.getProxy(EntityMeta.class);
		// The fields come from this reloaded object, while the selected row itself is what the
		// page uses for the class title and name.
		EntityMeta eMeta = emProxy.locate(InitializedVariable.context, currentEM.getId());
		RightsOwner group = ((EntityMetaListForGroup)((PanelContext)getContext().getParentContext()).getObject()).getOwner();
		EntityFieldMeta[] srList = null;
		// If locate returns null, srList stays null and the page gets an empty field list, because
		// ListEntityFieldForGroup skips a null array.
		if (eMeta!=null)
			srList = eMeta.getFieldMetas();
		ListEntityFieldForGroup list = new ListEntityFieldForGroup(srList,currentEM,group);
				getContext().getPresentator().getViewer().getFactory().newPage(ListEntityFieldForGroup.class, ListEntityFieldForGroup.class, list, getContext());		
	}
	
	public String getHint() {
		return "Права доступа к полям класса";
	}
	
	@Override
	public String getIcon() {
		return ResourceStrings.btEntityField;
	}
}
