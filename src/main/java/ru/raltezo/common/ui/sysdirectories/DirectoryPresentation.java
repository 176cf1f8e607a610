/*
 * Sets up the generic list page for one directory. Two views share a title and differ only in
 * their OK action. getItems is overridden only to carry the annotations that choose the toolbar
 * buttons and the filter panel for each view. The directory class and the items pass unchanged to
 * FRCDirectoryListPresentation.
 */
package ru.raltezo.common.ui.sysdirectories;

import java.util.List;

import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RefreshButton;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.directories.FRCDirectoryListPresentation;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.ws.objects.CommonSearchCriteria;

/**
 * The default view confirms with OKButtonLocate and the view keyed filterInList confirms with
 * OKDirectoryList. Both offer Cancel.
 */
@ListView(views = {
		@View(title = "Справочник",actions = {@ActionViewer(clazz = OKButtonLocate.class),@ActionViewer(clazz = Cancel.class)  }),
		@View(title = "Справочник",keyView = "filterInList",actions = {@ActionViewer(clazz = OKDirectoryList.class),@ActionViewer(clazz = Cancel.class) }       	)
})
public class DirectoryPresentation extends FRCDirectoryListPresentation {

	// Subclasses must keep a public (Class, List) constructor. EditorButtonDirectories looks up
	// exactly this signature and falls back to a plain DirectoryPresentation if it is missing.
	public DirectoryPresentation(Class<?> directoryClass, List<?> items) {
		super(directoryClass, items);
	}


    // Array variant. The reflective lookup does not use this signature.
    public DirectoryPresentation(Class<?> directoryClass, Object[] items) {
        super(directoryClass, items);
    }

    // Each Field entry is matched to a view by keyView. The default entry has add, edit on double
    // click, remove, search and refresh buttons; the filterInList entry has the same buttons
    // without refresh. Both add a filter panel at order 30, built from a CommonSearchCriteria
    // named sc through ExtractorSearchCrteria.
    @Override
    @ListField(fields = {
        @Field(title = "Содержимое", panels = {@PanelField(order = 0, actions = {
            @ActionField(clazz = AdderButtonInAsyncList.class),
            @ActionField(clazz = EditorButtonInAsyncList.class, doubleclick = true),
            @ActionField(clazz = RemoverButtonInAsyncList.class),
            @ActionField(clazz = SearchButton.class),
            @ActionField(clazz = RefreshButton.class)
        }),
            @PanelField(name = "Фильтр", order=30, classView=@ClassView(name="sc", extractor=ExtractorSearchCrteria.class, clazz=CommonSearchCriteria.class))
        }), @Field(title = "Содержимое", keyView = "filterInList", panels = {@PanelField(order = 0, actions = {
            @ActionField(clazz = AdderButtonInAsyncList.class),
            @ActionField(clazz = EditorButtonInAsyncList.class, doubleclick = true),
            @ActionField(clazz = RemoverButtonInAsyncList.class),
            @ActionField(clazz = SearchButton.class)
    	}),
            @PanelField(name = "Фильтр", order=30, classView=@ClassView(name="sc", extractor=ExtractorSearchCrteria.class, clazz=CommonSearchCriteria.class))
        })
    })
	public List<?> getItems() {
	    return super.getItems();
	}
}
