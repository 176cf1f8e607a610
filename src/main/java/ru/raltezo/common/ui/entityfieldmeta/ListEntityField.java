/*
 * Page model for one EntityMeta's fields: a read-only "Title (className)" header and a list of
 * EntityFieldMeta with add, edit, remove and check buttons. EntityFieldMetaListAction builds it,
 * and EntityFieldMetaListCheckAction reads and changes its meta and items in place. removeItems
 * writes a deletion straight to the server.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

/**
 * Список полей EntityMeta
 */
@ListView (views = {
		@View(title="Поля", actions={ 
				@ActionViewer(clazz=OKButtonLocate.class), 
				@ActionViewer(clazz=Cancel.class)})
} )
public class ListEntityField {
	// Kept as a growable ArrayList because the check action adds fields to it directly.
	private List<EntityFieldMeta> items = new ArrayList<EntityFieldMeta>();
	private EntityMeta meta;
	private String metaName;
	
	
	// The array is copied element by element, so a null array yields an empty list; meta must not
	// be null.
	public ListEntityField(EntityFieldMeta[] fieldMetas, EntityMeta meta)  {
		if (fieldMetas!=null) {
			for (int i=0; i<fieldMetas.length; i++) { 
				items.add(fieldMetas[i]);
			}
		}
		this.meta = meta;
		// Example: title "Order" and class "a.b.Order" give "Order (a.b.Order)"; a null title
		// prints as "null".
		metaName = meta.getTitle()+" (" + meta.getClassName()+")";
	}

	@ListField (fields = {
			 @Field(title = "Список полей", order = 20,
					 panels = @PanelField(actions = {
							 @ActionField(clazz = BeanViewerAction.Adder.class),
							 @ActionField(clazz = BeanViewerAction.Editor.class),
							 @ActionField(clazz = RemoverButtonInAsyncList.class),
							 @ActionField(clazz = EntityFieldMetaListCheckAction.class)
				}),
				content=EntityFieldMeta.class,
				viewer=ListViewer.class)		
		})
	public List<EntityFieldMeta> getItems() {
				return items;
	}
	public void setItems(List<EntityFieldMeta> items) {
			this.items = items;
	}
			
	PanelContext pc;
	
	public void beforeShow(PanelContext pc){
		this.pc = pc;
	}
	
	// Works on a fresh server copy found by meta's id: removes the item from its fields by
	// equality, saves, and keeps the saved copy as meta. The items list is not touched here, and
	// pc must already be set by beforeShow.
	public void removeItems(Object item) {
		EntityMetaWSProxy proxy  = CurrentProxyFactory.getProxy(EntityMeta.class);
		meta = proxy.locate(InitializedVariable.getContext(pc.getKeyPage()), meta.getId());
		// Arrays.asList returns a fixed-size list, so it is copied into a LinkedList to allow
		// removal.
		List<EntityFieldMeta> list = new LinkedList<EntityFieldMeta>(Arrays.asList(meta.getFieldMetas()));
		list.remove(item);
		EntityFieldMeta[] fieldNew = list.toArray(new EntityFieldMeta[0]); 
		meta.setFieldMetas(fieldNew);
		meta = proxy.saveEntityMeta(InitializedVariable.getContext(pc.getKeyPage()), meta);
	}

	public EntityMeta getMeta() {
		return meta;
	}

	public void setMeta(EntityMeta meta) {
		this.meta = meta;
	}

	@ListField (fields = {
			 @Field(title = "Класс", order = 10,
					 readOnly=true
			)
			})
	public String getMetaName() {
		return metaName;
	}
	public void setMetaName(String metaName) {
		this.metaName = metaName;
	}
	
	
}
