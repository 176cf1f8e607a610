/*
 * Form that lists entity classes for one rights owner so that field-level rights can be set class
 * by class. The items list is an ObjectUIList over EntityMeta, shown with a search button and
 * actions that open a class's field list or mark all its fields visible, hidden, read-only or
 * writable. Every action but search is tied to the same EntityMetaWS:saveFieldMeta2RightsOwnerLink
 * check. setOwner fills the read-only owner caption shown above the list.
 */
package ru.raltezo.common.ui.usersgroup.common;

import java.util.List;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.rightsowner.MarkAllNoVisibleFieldOfMetaAction;
import ru.raltezo.common.ui.rightsowner.MarkAllReadonlyFieldOfMetaAction;
import ru.raltezo.common.ui.rightsowner.MarkAllVisibleFieldOfMetaAction;
import ru.raltezo.common.ui.rightsowner.MarkAllWriteibleFieldOfMetaAction;
import ru.raltezo.common.ui.usersgroup.EntityFieldListForGroupAction;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;

@ListView(views=@View(title="Список классов",
					  actions={@ActionViewer(clazz=OKButtonLocate.class),
			                   @ActionViewer(clazz=Cancel.class)}))
public class EntityMetaListForGroup extends UserOrGroupCommon {
    // Created eagerly with the EntityMeta class token, so getItems returns a typed list even
    // before setItems is called.
    private List<EntityMeta> items = new ObjectUIList<EntityMeta>(EntityMeta.class);

    private String groupName;

    @ListField(fields=@Field(title="Классы",
    		order=20,
			panels=@PanelField(
			actions={
					 @ActionField(clazz=SearchButton.class),
					 @ActionField(clazz=EntityFieldListForGroupAction.class, checks=@Check(checkId="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					 @ActionField(clazz=MarkAllVisibleFieldOfMetaAction.class, checks=@Check(checkId="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					 @ActionField(clazz=MarkAllNoVisibleFieldOfMetaAction.class, checks=@Check(checkId="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					 @ActionField(clazz=MarkAllReadonlyFieldOfMetaAction.class, checks=@Check(checkId="EntityMetaWS:saveFieldMeta2RightsOwnerLink")),
					 @ActionField(clazz=MarkAllWriteibleFieldOfMetaAction.class, checks=@Check(checkId="EntityMetaWS:saveFieldMeta2RightsOwnerLink"))}), 
	                 content = EntityMeta.class))
	public List<EntityMeta> getItems() {
		return items;
	}

	public void setItems(List<EntityMeta> items) {
		this.items = items;
	}

	// Order 10 puts the owner caption above the class list, which sits at order 20.
	@ListField(fields=@Field(title="Владелец",
			order= 10,
			readOnly=true
			))
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	// super.setOwner must run before getNameTypeOwner so the caption describes the owner just set,
	// not the one before it.
	@Override
	public void setOwner(RightsOwner group) {
		super.setOwner(group);
	    groupName             = getNameTypeOwner();
	}
	
}
