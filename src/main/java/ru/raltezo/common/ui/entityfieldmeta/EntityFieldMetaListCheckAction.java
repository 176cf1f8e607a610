/*
 * Compares an EntityMeta's stored field list with the readable bean properties of the class it
 * names, found by reflection, and saves the outcome. actionPerformed takes the meta and its item
 * list from the ListEntityField in the parent panel, runs checkFields, saves through the proxy and
 * redraws the panel. getEntityFields is also used by AddExtClassButton to build the fields of a
 * new ext meta.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

public class EntityFieldMetaListCheckAction extends BeanViewerAction<ViewerContext> {
	
	static Logger logger = Logger.getLogger(EntityFieldMetaListCheckAction.class);

	@Override
	public void actionPerformed(Object message) {
		// Both lines read the same ListEntityField; items is that page's own list, so fields added
		// by checkFields show up in it directly.
		EntityMeta meta = ((ListEntityField)((PanelContext)getContext().getParentContext()).getObject()).getMeta();
		List<EntityFieldMeta> items = ((ListEntityField)((PanelContext)getContext().getParentContext()).getObject()).getItems();
		meta=checkFields(meta, items);
		EntityMetaWSProxy proxy  = CurrentProxyFactory.getProxy(EntityMeta.class);
		meta = proxy.saveEntityMeta(InitializedVariable.getContext(getContext().getKeyPage()), meta);
		((PanelContext)(getContext().getParentContext())).getPanel().updateUI();
	}
	
	/**
	 * Проверка списка полей.
	 * Поля, которых нет в классе, помечаются в заголовке " - отсутствует",
	 * недостающие поля класса добавляются с пометкой " - добавлен".
	 */
	public static EntityMeta checkFields(EntityMeta meta, List<EntityFieldMeta> items) {
		String className = meta.getClassName();
		Class<?> clazz = null;
		try {			
			// If the class cannot be loaded, the catch only logs it, and the items are written
			// back to the meta unchanged.
			clazz = Class.forName(className);
			List<String> sp = EntityFieldMetaListCheckAction.getEntityFields(clazz);
			for (EntityFieldMeta field:items) {
				// A matching property is rewritten in sp as "--name" so the second loop skips it.
				// Since indexOf then no longer finds it, a second stored field with the same name
				// is marked absent.
				if (sp.indexOf(field.getName())<0)	{ // есть запись, но нет поля
					String tit = field.getTitle();
					if (field.getTitle() ==null) 
						tit = field.getName();
					// The marker is appended only once, so repeated checks do not stack it; a null
					// title falls back to the field name.
					if (tit.indexOf(" - отсутствует")<0)
						field.setTitle(tit.concat(" - отсутствует"));						
				}
				else
					sp.set(sp.indexOf(field.getName()),"--".concat(field.getName()));
									
			}							
			// Example: properties [class, id, name] and stored fields [id, old] give "old -
			// отсутствует" and sp [class, --id, name]. One new field "name - добавлен" is then
			// added, tied to the meta's id.
			for (String name:sp) {
				if (name.substring(0, 1).equals("-") || name.equalsIgnoreCase("class") ) 	// записи с этим именем поля уже заинесены 
					continue;
				EntityFieldMeta fieldMeta = new EntityFieldMeta();
				fieldMeta.setName(name);
				fieldMeta.setTitle(name.concat(" - добавлен"));
				fieldMeta.setMeta_id(meta.getId());
				items.add(fieldMeta);
			}
		}
		catch (Exception e) {
			logger.info ("No ext-class: " + className);
		}
		meta.setFieldMetas(items.toArray(new EntityFieldMeta[0]));
		return meta;
	}
	
	/**
	 * Получить список полей класса, имеющих геттеры.
	 */
	public static List<String> getEntityFields(Class<?> clazz) {
		 // Collects each property that has a getter, including "class" from getClass(), which
		 // callers filter out. If introspection throws, the error goes to ErrorHandler and the
		 // list collected so far (empty here) is returned.
		 ArrayList<String> res = new ArrayList<String>();
		 
		 try {
			 PropertyDescriptor[] descs =
				 Introspector.getBeanInfo (clazz)
				 .getPropertyDescriptors ();
			 for (PropertyDescriptor pd : descs) {
				 if (pd.getReadMethod () != null) 
					 res.add(pd.getName()); // NON-NLS
			 } 		
			 return res;
		 }
			 catch(Exception e) {
			 ErrorHandler.error(e);
		 }
		 return res;
	}


	public String getHint() {
		return "Проверить список полей";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btEntityFieldCheck;
	}

	
	
}
