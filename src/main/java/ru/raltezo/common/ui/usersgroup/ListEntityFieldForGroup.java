/*
 * Page model for editing one rights owner's access to the fields of one entity class. The
 * constructor turns each EntityFieldMeta into an editable EntityFieldMetaRW through
 * RightsOwnerUtils, tying each one to the class and owner. It also caches display strings for the
 * class and the owner. The bean viewer reads the annotated getters, with owner name at order 5,
 * class name at order 10 and the field list at order 20. The field list carries an editor and four
 * bulk mark actions, and each bulk action has the check
 * EntityMetaWS:saveFieldMeta2RightsOwnerLink.
 */
package ru.raltezo.common.ui.usersgroup;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.raltezo.common.ui.rightsowner.MarkAllNoVisibleFieldAction;
import ru.raltezo.common.ui.rightsowner.MarkAllReadonlyFieldAction;
import ru.raltezo.common.ui.rightsowner.MarkAllVisibleFieldAction;
import ru.raltezo.common.ui.rightsowner.MarkAllWriteibleFieldAction;
import ru.raltezo.common.ui.rightsowner.RightsOwnerUtils;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;

@ListView(views={
		@View(title="Поля", actions={
						@ActionViewer(clazz=OKButtonLocate.class),
						@ActionViewer(clazz=Cancel.class)})
							})
	
public class ListEntityFieldForGroup {

	
	// Holds one row per field meta, in array order, and is empty rather than null after
	// construction.
	private List<EntityFieldMetaRW> items;
	private EntityMeta meta;
	private RightsOwner owner;
	// Built once in the constructor, so a later setMeta does not change the shown text.
	private String metaName;
	private String ownerName;
	

	public ListEntityFieldForGroup(EntityFieldMeta[] fieldMetas, EntityMeta meta,RightsOwner owner)
	{
		this.meta = meta;
		// For a title Orders and class name a.b.Order this gives "Orders (a.b.Order)". Both meta
		// and owner must be non-null at this point.
		this.metaName = meta.getTitle()+" ("+meta.getClassName()+")"; 
		this.owner=owner;
		this.ownerName=owner.getName();
		items = new ArrayList<EntityFieldMetaRW>();
		// A null array leaves items empty, so the page still opens with no field rows.
		if ( fieldMetas!=null )
		{
			for (int i = 0; i < fieldMetas.length; i++) 
	        {
	        	// Each field is bound to the same meta and owner, so the bulk mark actions act on
	        	// one class and one owner at a time.
	        	EntityFieldMetaRW efRW = RightsOwnerUtils.entityFieldMetaToRW(fieldMetas[i],meta,owner);
	        	items.add( efRW ); 
	        }
		}
	}
	
    @ListField(
    	fields = @Field(title = "Список полей",
    		order = 20,
    		panels = @PanelField(
    				actions = {
    				@ActionField(clazz=BeanViewerAction.Editor.class),
    				@ActionField(clazz=MarkAllVisibleFieldAction.class,
					checks = @Check(checkId ="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					@ActionField(clazz=MarkAllNoVisibleFieldAction.class,
					checks = @Check(checkId ="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					@ActionField(clazz=MarkAllReadonlyFieldAction.class,
					checks = @Check(checkId ="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					@ActionField(clazz=MarkAllWriteibleFieldAction.class,
					checks = @Check(checkId ="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
    				}),
    		content = EntityFieldMetaRW.class,
    		viewer = ListViewer.class
                )
        )
    public List<EntityFieldMetaRW> getItems()
	{
		return items;
	}
	
	public void setItems(List<EntityFieldMetaRW> items)
	{
		this.items = items;
	}
	
	public EntityMeta getMeta()
	{
		return meta;
	}
	
	public void setMeta(EntityMeta meta)
	{
		this.meta = meta;
	}

	 @ListField(
		fields = @Field(title = "Класс", order=10, readOnly=true)
	        )
	public String getMetaName()
	{
		return metaName;
	}

	public void setMetaName(String metaName)
	{
		this.metaName = metaName;
	}

    @ListField(
		fields = @Field(title = "Владелец", order=5, readOnly=true)
	        )
    public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	public RightsOwner getOwner()
	{
		return owner;
	}

	public void setOwner(RightsOwner owner)
	{
		this.owner = owner;
	}
	
}
