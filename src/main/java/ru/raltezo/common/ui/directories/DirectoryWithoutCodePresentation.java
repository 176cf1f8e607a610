/*
 * Directory list presentation that re-declares its item list so the bean viewer annotations attach
 * their own layout. The list view gets OK and Cancel actions. The items field gets add, edit (also
 * on double click), remove and search buttons, plus a filter panel. Both the search button and the
 * filter panel use the "withoutCode" key view, and the filter panel binds a CommonSearchCriteria
 * named sc through ExtractorSearchCrteria.
 */
package ru.raltezo.common.ui.directories;

import java.util.List;

import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.sysdirectories.DirectoryPresentation;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.CommonSearchCriteria;

@ListView(views = @View(title="Справочник", actions={@ActionViewer(clazz = OKButtonLocate.class),@ActionViewer(clazz = Cancel.class)}))
public class DirectoryWithoutCodePresentation extends DirectoryPresentation {

	public DirectoryWithoutCodePresentation(Class<?> directoryClass, List<?> items) {
		super(directoryClass, items);
	}
	
	@Override
	@ListField(fields=@Field(title="Содержимое", panels={@PanelField( order=0, actions = {@ActionField(clazz = AdderButtonInAsyncList.class),@ActionField(clazz = EditorButtonInAsyncList.class, doubleclick = true),@ActionField(clazz = RemoverButtonInAsyncList.class),
		@ActionField(clazz = SearchButton.class, keyView="withoutCode")}), @PanelField(name="Фильтр", order=30, classView=@ClassView(name="sc", keyView="withoutCode", extractor=ExtractorSearchCrteria.class, clazz=CommonSearchCriteria.class))}))
    public List<?> getItems() {
        // Items come unchanged from DirectoryPresentation; the override only carries the
        // annotation.
        return super.getItems();
    }
}
