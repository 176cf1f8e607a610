/*
 * Narrows the directory list page to choosing through a filter. Its view uses
 * OKDirectoryListFilter in place of the async OK action. Its content panel offers only a search
 * button, so no add, edit or remove actions appear. The filter panel with its "sc"
 * CommonSearchCriteria matches the parent's. Removal logic and page-context handling are inherited
 * unchanged.
 */
package ru.raltezo.common.ui.directories;

import java.util.List;

import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKDirectoryListFilter;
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
                        	@ActionViewer(clazz = OKDirectoryListFilter.class),
                        	@ActionViewer(clazz = Cancel.class)
                        }
                )
        })
public class FRCDirectoryListPresentationFilter extends FRCDirectoryListPresentation {

	// Both constructors pass the directory class and its items, as a list or an array, straight to
	// the parent.
	public FRCDirectoryListPresentationFilter(Class<?> directoryClass,
			List<?> items) {
		super(directoryClass, items);
	}

	public FRCDirectoryListPresentationFilter(Class<?> directoryClass,
			Object[] items) {
		super(directoryClass, items);
	}

	@Override
	@ListField(
            fields = {
                    @Field(title = "Содержимое", panels = {
                            @PanelField(order = 0, actions = {
                                    @ActionField(clazz = SearchButton.class)
                            }),
                            @PanelField(name = "Фильтр", order = 30,
                                    classView = @ClassView(name = "sc", extractor = ExtractorSearchCrteria.class, clazz = CommonSearchCriteria.class))
                    })
            })
    public List<?> getItems() {
		// The override only swaps in the reduced panel layout; the list comes from the parent
		// unchanged.
		return super.getItems();
    }

}
