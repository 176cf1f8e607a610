/*
 * Edit object for the page that lists PermissionMethod records. The list is an ObjectUIList whose
 * search criteria are sorted by service name ascending before first use, and the single annotated
 * property shows it with a search button in a split layout.
 */
package ru.raltezo.common.ui.permissionmethod;

import java.util.List;

import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.PermissionMethod;

/**
 * Список методов сервисов, на которые назначаются права.
 */
@ListView(views = { @View(title = ("Список методов"), actions = {}, layoutKeys = { "tabSplitPercentLayoutManager" }) })
public class PermissionMethodList {
	// ObjectUIList carries its own search criteria, which the initializer below reaches through a
	// cast.
	private List<PermissionMethod> items = new ObjectUIList<PermissionMethod>(PermissionMethod.class);
	{
		// Instance initializers run after field initializers in textual order, so items is already
		// set here; the cast needs the list to create PermissionMethodSearchCriteria for
		// PermissionMethod.
		PermissionMethodSearchCriteria sc = (PermissionMethodSearchCriteria) ((ObjectUIList<?>) items).getSearchCriteria();
		sc.appendSorting(SortObject.getInstance("serviceName", SortObject.DIRECTION_ASC)); //NON-NLS
	}

	@ListField(fields = @Field(title = "Методы", order = 10, viewer = ListViewer.class, propertiesLayout = "Split1/v/l/0.8",
			panels = @PanelField(actions = { @ActionField(clazz = SearchButton.class) }), content = PermissionMethod.class))
	public List<PermissionMethod> getItems() {
		return items;
	}

	// A list set here replaces the one configured above, along with its sorting.
	public void setItems(List<PermissionMethod> items) {
		this.items = items;
	}
}
