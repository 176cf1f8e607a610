/*
 * For each entity class selected in the viewer, makes its fields editable for the rights owner of
 * the enclosing panel. Each selected EntityMeta is reloaded from the server by id. Its field metas
 * are converted into EntityFieldMetaRW rows that reflect the owner's current rights, and those
 * rows go through RightsOwnerUtils.makeReadonlyFields with target 0. The panel is repainted once,
 * after the loop.
 */
package ru.raltezo.common.ui.rightsowner;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.raltezo.common.ui.usersgroup.common.EntityMetaListForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class MarkAllWriteibleFieldOfMetaAction extends BeanViewerAction<ViewerContext>{

	
	public MarkAllWriteibleFieldOfMetaAction(){}

	
	@Override
	public void actionPerformed(Object message) {
		
		
		List<?> listObject = getContext().getPresentator().getSelectedItems();
		if(listObject == null)
			return; 
		
		// The parent object must be an EntityMetaListForGroup, otherwise the cast throws; its
		// owner receives the saved rights.
		RightsOwner owner = ((EntityMetaListForGroup) ((PanelContext)
				getContext().getParentContext()).getObject()).getOwner();
		
		for(int i=0;i<listObject.size();i++){
			EntityMeta entityMeta = (EntityMeta) listObject.get(i);
			EntityMetaWSProxy proxy = 
					CurrentProxyFactory.getProxy(EntityMeta.class); 
			// The field metas come from this server copy, fetched by id, rather than from the
			// selected row.
			entityMeta = (EntityMeta)proxy._universalGetCurrentObject(InitializedVariable.context, entityMeta.getId());
			EntityFieldMeta[] fieldsMeta = entityMeta.getFieldMetas();
			List<Object> listFields = new ArrayList<>(fieldsMeta.length);
			for(int j=0;j<fieldsMeta.length;j++){
				EntityFieldMetaRW efRW = 
						RightsOwnerUtils.entityFieldMetaToRW(fieldsMeta[j], entityMeta, owner);
				listFields.add(efRW);
			}
			// Rows already editable are left alone; every other field gets rights 2 and becomes
			// visible and editable.
			RightsOwnerUtils.makeReadonlyFields(listFields, owner, 0);		
		}
		
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}


	public String getHint() {
		return "Сделать редактируемыми поля выбранных объектов";
	}


	@Override
	public String getIcon() {
		return ResourceStrings.btFieldEditAll;
	}

}
