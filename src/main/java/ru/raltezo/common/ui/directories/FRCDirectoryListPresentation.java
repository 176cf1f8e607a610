/*
 * Presents a directory's contents as an editable list page. The annotations give the page OK and
 * Cancel actions, a content panel with add, edit (also on double-click), remove and search
 * buttons, and a filter panel bound to a CommonSearchCriteria named "sc". beforeShow stores the
 * page context. removeItems deletes an item through the proxy for its class using that context's
 * page key, so beforeShow must run before any removal.
 */
package ru.raltezo.common.ui.directories;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.proxy.UniversalProxy;

@ListView(
        views = {
                @View(title = "Список содержимого каталога",
                        actions = {
                        	@ActionViewer(clazz = OKDirectoryAsyncList.class),
                        	@ActionViewer(clazz = Cancel.class)
                        }
                )
        })
public class FRCDirectoryListPresentation extends DirectoryListPresentation {

	// Assigned only in beforeShow; removeItems reads its page key.
	PanelContext pc;

	public FRCDirectoryListPresentation(Class<?> directoryClass,
			List<?> items) {
		super(directoryClass, items);
	}

	public FRCDirectoryListPresentation(Class<?> directoryClass,
			Object[] items) {
		super(directoryClass, items);
	}

	@Override
	@ListField(
            fields = {
                    @Field(title = "Содержимое", panels = {
                            @PanelField(order = 0,
                            		actions = {
                                            @ActionField(clazz = AdderButtonInAsyncList.class),
                                            @ActionField(clazz = EditorButtonInAsyncList.class ,doubleclick = true),
                                            @ActionField(clazz = RemoverButtonInAsyncList.class),
                                            @ActionField(clazz = SearchButton.class)
                                    }),
                            @PanelField(name = "Фильтр", order = 30,
                                    classView = @ClassView(name = "sc", extractor = ExtractorSearchCrteria.class, clazz = CommonSearchCriteria.class))
                    })
            })
    public List<?> getItems() {
		// The override adds no logic; it carries the panel layout declared above.
		return super.getItems();
    }

	// Called with the page context before the page is shown; keeping it tells later removals which
	// page they belong to.
	public void beforeShow(PanelContext pc) {
		this.pc = pc;
	}
	
	public void removeItems(Object item) {
		// The proxy is chosen by the item's runtime class, and the id it extracts plus the page
		// key tell ManagerBD which record to remove.
		UniversalProxy p = CurrentProxyFactory.getProxy(item.getClass());
		ManagerBD.universalRemove(p, p._universalGetId(item), pc.getKeyPage());
	}

}
