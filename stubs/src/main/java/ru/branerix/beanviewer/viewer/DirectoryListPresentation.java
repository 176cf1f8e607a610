// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a page listing a directory's items to choose from.
package ru.branerix.beanviewer.viewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;

/** Subclasses re-declare getItems() to give it their own @ListField. */
@ListView(views = @View(title = "Справочник", actions = { @ActionViewer(clazz = OKDirectoryList.class),
		@ActionViewer(clazz = PanelContext.CancelButton.class) }))
public class DirectoryListPresentation {
	private final Class<?> directoryClass;
	private final List<?> items;

	public DirectoryListPresentation(Class<?> directoryClass, List<?> items) {
		this.directoryClass = directoryClass;
		this.items = items == null ? new ArrayList<Object>() : items;
	}

	public DirectoryListPresentation(Class<?> directoryClass, Object[] items) {
		this(directoryClass, items == null ? null : new ArrayList<Object>(Arrays.asList(items)));
	}

	@ListField(fields = @Field(title = "", order = 0, propertiesUI = "defaultfocus=true"))
	public List<?> getItems() {
		return items;
	}

	public Class<?> getDirectoryClass() {
		return directoryClass;
	}
}
