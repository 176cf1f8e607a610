/*
 * Directory list presentation for plugins, with OK and Cancel actions in its view annotation. Both
 * constructors only pass the directory class and items to the superclass. The items property is
 * annotated as one field with two panels. At order 0 is a toolbar of add, edit and asynchronous
 * remove buttons. At order 30 is a filter panel built from PluginsSearchCriteria through
 * ExtractorSearchCrteria.
 */
package ru.raltezo.common.ui.plugin;

import java.util.List;

import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.directories.FRCDirectoryListPresentation;
import ru.raltezo.common.ui.directories.OKDirectoryAsyncList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;

@ListView(views = { @View(title = "Каталог расширений", actions = { @ActionViewer(clazz = OKDirectoryAsyncList.class),
		@ActionViewer(clazz = Cancel.class) }) })
public class FRCPluginDirectoryListPresentation extends FRCDirectoryListPresentation {

	public FRCPluginDirectoryListPresentation(Class<?> directoryClass, List<?> items) {
		super(directoryClass, items);
	}

	public FRCPluginDirectoryListPresentation(Class<?> directoryClass, Object[] items) {
		super(directoryClass, items);
	}

	// The override adds nothing beyond the annotation; it returns the superclass items unchanged.
	@ListField(fields = { @Field(title = "Расширения", panels = {
			@PanelField(order = 0, actions = {
					@ActionField(clazz = AddNewPlugin.class),
					@ActionField(clazz = EditPlugin.class),
					@ActionField(clazz = RemoverButtonInAsyncList.class)
			}),
			@PanelField(name = "Фильтр", order = 30, classView = @ClassView(name = "sc", clazz = PluginsSearchCriteria.class, extractor = ExtractorSearchCrteria.class))
	}) })
	@Override
	public List<?> getItems() {

		return super.getItems();
	}
}
