/*
 * Screen model for the class list, described to the bean viewer through annotations. It offers a
 * plain view and a "filterInList" view with OK and Cancel that EntityMetaDirectoryViewer opens for
 * picking. The items are an ObjectUIList of EntityMeta whose own search criteria are taken over
 * here and sorted by class name. The list field carries buttons for creating ext classes, editing,
 * searching, opening field lists, SetDecsOfXMLAction, and marking or unmarking classes; the last
 * four require the EntityMetaWS:saveEntityMeta check.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.List;

import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.rightsowner.MarkAllClassAction;
import ru.raltezo.common.ui.rightsowner.NoMarkAllClassAction;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.EntityMetaSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.EntityMeta;

/**
 * Список классов
 */
@ListView (views = {
		@View(title="Список классов", actions={}, layoutKeys={"tabSplitPercentLayoutManager"}),	
		@View(title="Список классов", keyView="filterInList", actions = { 
				@ActionViewer(clazz=OkEntityMetaDirectoryList.class),
				@ActionViewer(clazz=PanelContext.CancelButton.class)}, layoutKeys = {"tabSplitPercentLayoutManager"})
} )
public class EntityMetaList {
	private List<EntityMeta> items;
	
	// The initializer below replaces this object with the list's own criteria, so the sorting
	// added there applies to the list's queries.
	EntityMetaSearchCriteria searchCriteria = new EntityMetaSearchCriteria();
	{
		items = new ObjectUIList<EntityMeta>(EntityMeta.class);
		searchCriteria = (EntityMetaSearchCriteria) (((ObjectUIList<?>) items).getSearchCriteria()); 
		// сортировка по имени класса
		searchCriteria.appendSorting(SortObject.getInstance("className", SortObject.DIRECTION_ASC)); //NON-NLS
	}
	
	PanelContext pc;
	
	// Stores the panel context handed over before the page is shown.
	public void beforeShow(PanelContext pc){
		this.pc = pc;
	}
	

	// Two declarations of the same list field. The first serves the default view and the second,
	// with keyView "filterInList", serves the picker view; both share the class-name property,
	// layout and actions.
	@ListField (fields = {
			 @Field(title = "Классы", order = 10,
					 propertiesUI="defaultfocus=true",
					 propertiesField="className=ru.branerix.ws.objects.vms.entities.EntityMeta",
					 viewer=ListViewer.class,
					 propertiesLayout="Split1/v/l/0.8",
					 panels = @PanelField(actions = {
							 @ActionField(clazz = AddExtClassButton.class),
							 @ActionField(clazz = EditorButtonInAsyncList.class),
							 @ActionField(clazz = SearchButton.class),
							 @ActionField(clazz = EntityFieldMetaListAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")}),
							 @ActionField(clazz = SetDecsOfXMLAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")}),
						     @ActionField(clazz = MarkAllClassAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")}),
						     @ActionField(clazz = NoMarkAllClassAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")})
				}),
				content=EntityMeta.class
			),
			 @Field(title = "Классы", keyView="filterInList", order = 10,
					 propertiesUI="defaultfocus=true",
					 propertiesField="className=ru.branerix.ws.objects.vms.entities.EntityMeta",
					 viewer=ListViewer.class,
					 propertiesLayout="Split1/v/l/0.8",
					 panels = @PanelField(actions = {
							 @ActionField(clazz = AddExtClassButton.class),
							 @ActionField(clazz = EditorButtonInAsyncList.class),
							 @ActionField(clazz = SearchButton.class),
							 @ActionField(clazz = EntityFieldMetaListAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")}),
							 @ActionField(clazz = SetDecsOfXMLAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")}),
							 @ActionField(clazz = MarkAllClassAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")}),
						     @ActionField(clazz = NoMarkAllClassAction.class, checks={@Check(checkId="EntityMetaWS:saveEntityMeta")})}),
					 content=EntityMeta.class)
		})

	public List<EntityMeta> getItems() {
		return items;
	}

	// Replacing the list leaves searchCriteria pointing at the criteria of the list built in the
	// initializer.
	public void setItems(List<EntityMeta> items) {
		this.items = items;
	}
	
	

	
}
