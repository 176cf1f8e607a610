/*
 * Saving action for an entity field meta. It attaches the edited field to the entity meta held by
 * the grandparent list context and merges it into that meta's field list. It then saves the whole
 * meta through the EntityMeta proxy and refreshes the parent viewer with the edited field.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

public class OkSaveEntityFieldMeta extends OkWithSave{

	@Override
	public void update(Object object) {
		getContext().getPanel().updateMainObject();
		EntityMeta meta=((ListEntityField)((PanelContext)((ViewerContext)getContext().getParentContext()).getParentContext()).getObject()).getMeta();
		EntityMetaWSProxy proxy=CurrentProxyFactory.getProxy(EntityMeta.class);
		// The field array comes from the server copy located by id, so the merge starts from the
		// stored fields rather than from the list's own copy.
		EntityMeta eMeta=proxy.locate(InitializedVariable.getContext(getContext().getKeyPage()), meta.getId());
		EntityFieldMeta obj=(EntityFieldMeta)object;
		obj.setMeta_id(eMeta.getId());
		EntityFieldMeta[] fieldMetas = eMeta.getFieldMetas();
		boolean added=true;
		// совпадающее поле заменяется новым значением
		for(int i=0;i<fieldMetas.length;i++) 
		{	EntityFieldMeta entityFieldMeta = fieldMetas[i];		
			// Matching relies on EntityFieldMeta.equals; when nothing matches, the field is
			// appended at the end of the list.
			if (entityFieldMeta.equals(obj)) 
			{
				fieldMetas[i]=obj;
				added=false;
				break;	
			}
		}	
		
		List<EntityFieldMeta> list=new LinkedList<EntityFieldMeta>(Arrays.asList(fieldMetas));
		if (added) list.add(obj);
		EntityFieldMeta[] fieldNew=list.toArray(new EntityFieldMeta[0]);
		meta.setFieldMetas(fieldNew);
		meta=proxy.saveEntityMeta(InitializedVariable.getContext(getContext().getKeyPage()), meta);
		((ViewerContext)getContext().getParentContext()).getPresentator().getViewer().update(obj, ((ViewerContext)getContext().getParentContext()).getAction());
	}
	

}
