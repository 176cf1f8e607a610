/*
 * A read-only variant of the directory list page that keeps the parent's OK and Cancel view
 * actions. Its content panel has only a search button, so entries can be browsed and filtered but
 * the page offers no add, edit or remove buttons. The filter panel and its "sc"
 * CommonSearchCriteria are unchanged.
 */
package ru.raltezo.common.ui.directories;

import java.util.List;

import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.CommonSearchCriteria;

@ListView(
        views = {
                @View(title = "Список содержимого каталога",
                        actions = {
                        	@ActionViewer(clazz = OKDirectoryAsyncList.class),
                        	@ActionViewer(clazz = Cancel.class)
                        }
                )
        })
public class FRCDirectoryListPresentationReadOnly extends FRCDirectoryListPresentation {

	public FRCDirectoryListPresentationReadOnly(Class<?> directoryClass,
			List<?> items) {
		super(directoryClass, items);
	}

	public FRCDirectoryListPresentationReadOnly(Class<?> directoryClass,
			Object[] items) {
		super(directoryClass, items);
	}

	@Override
	@ListField(
            fields = {
                    @Field(title = "Содержимое", panels = {
                            @PanelField(actions = {
                                    @ActionField(clazz = SearchButton.class)
                            }),
                            @PanelField(name = "Фильтр", order = 30,
                                    classView = @ClassView(name = "sc", extractor = ExtractorSearchCrteria.class, clazz = CommonSearchCriteria.class))
                    })
            })
    public List<?> getItems() {
		// Returns the parent's list unchanged; only the panel layout differs.
		return super.getItems();
    }

}
