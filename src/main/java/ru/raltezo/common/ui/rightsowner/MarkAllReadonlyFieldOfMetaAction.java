/*
 * For each selected entity class, fetches its current server copy by id and turns each of its
 * field metas into an EntityFieldMetaRW for the owner of the enclosing EntityMetaListForGroup.
 * Each class's list goes to RightsOwnerUtils.makeReadonlyFields with the constant 1, and one
 * repaint of the parent panel follows the loop.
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

public class MarkAllReadonlyFieldOfMetaAction extends BeanViewerAction<ViewerContext>{
	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(Object objBind) {
		
		List<?> listObject = getContext().getPresentator().getSelectedItems();
		if (listObject == null)
			return;
		
		// Read once before the loop, so every class is processed for the same owner.
		RightsOwner owner = ((EntityMetaListForGroup)((PanelContext)getContext().getParentContext()).getObject()).getOwner();

		for (int i = 0; i < listObject.size(); i++) {
			EntityMeta entityMeta = (EntityMeta) listObject.get(i);
			EntityMetaWSProxy proxy = CurrentProxyFactory.getProxy(EntityMeta.class);
			// The fields are taken from this server copy, not from the selected row object.
			entityMeta = (EntityMeta)proxy._universalGetCurrentObject(InitializedVariable.context,entityMeta.getId());
			EntityFieldMeta[] fieldsMeta = entityMeta.getFieldMetas();

			
			
			// Sized to the field count, so a class with 4 fields yields a list of 4 wrappers and
			// one call; a class with no fields is still passed an empty list.
			List<Object> listFields = new ArrayList<Object>(fieldsMeta.length);
			for(int j = 0; j < fieldsMeta.length; j++){
				EntityFieldMetaRW efRW = RightsOwnerUtils.entityFieldMetaToRW(fieldsMeta[j], entityMeta, owner);
				listFields.add(efRW);
			}

			RightsOwnerUtils.makeReadonlyFields(listFields, owner, 1);
		}
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}

	public String getHint() {
		return "Сделать поля 'только для чтения' для выбранных объектов";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFieldReadonlyAll;
	}

}
