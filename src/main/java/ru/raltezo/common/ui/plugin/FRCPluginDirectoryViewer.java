/*
 * A directory viewer for plugin entities that shows each plugin as its name followed by its
 * version in parentheses, with a placeholder text when the version is null. getDirectoryItems
 * builds the item list once and keeps it in the inherited items field; when the presentator's
 * field properties carry a "plugin" entry, it filters by that type and sorts by name ascending.
 * objectToString produces the display text through the presentation getter. The nested cell viewer
 * builds the same text from getName for table cells.
 */
package ru.raltezo.common.ui.plugin;

import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.Plugins;

/**
 * Классы для отображения плагинов с указанием версии.
 */
public class FRCPluginDirectoryViewer<T> extends FRCAsyncDirectoryViewer<T> {

	static final String VERSION_NOT_SET = "версия не установлена";
	final String VERSION_DATE_NOT_SET = "дата не установлена";

	public Class<? extends FieldViewer<T>> getTableCellViewerClass() {
		// The class literal of the nested generic class is cast through the raw Class type to fit
		// the Class<? extends FieldViewer<T>> return type.
		return (Class) TableFRCPluginDirectoryViewer.class;
	}

	@Override
	public Class<? extends DirectoryListPresentation> getPresentationClass() {
		return FRCPluginDirectoryListPresentation.class;
	}

	public FRCPluginDirectoryViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public List<?> getDirectoryItems() {
		// The list is built only on the first call, so the search criteria are set once and later
		// calls return the same list.
		if (items == null) {
			items = new ObjectUIList<Plugins>(Plugins.class);
			HashMap<String, String> prop = getViewerContext().getPresentator().getFieldProperties();
			// Without a "plugin" property the list keeps its default criteria; with one, its value
			// becomes the plugin type filter.
			if (prop.containsKey("plugin")) {
				PluginsSearchCriteria sc = (PluginsSearchCriteria) ((ObjectUIList<Plugins>) items).getSearchCriteria();
				sc.setType(prop.get("plugin"));
				sc.setListSort(new SortObject[] { SortObject.getInstance("name", SortObject.DIRECTION_ASC) });
			}

			// Null versions are replaced in the loaded items themselves, so later displays show
			// the placeholder text.
			for (int i = 0; i < items.size(); i++) {
				if (((Plugins) items.get(i)).getVersion() == null) {
					((Plugins) items.get(i)).setVersion(VERSION_NOT_SET);
				}
			}
		}
		return items;
	}

	@Override
	public String objectToString(Object object) {
		if (object == null) {
			return "";
		}
		try {
			// A version "1.2" gives " (1.2)", and a null version gives " (версия не установлена)".
			String version = new StringBuilder(" (")
					.append(((Plugins) object).getVersion() == null ? VERSION_NOT_SET : ((Plugins) object).getVersion())
					.append(")").toString();
			// With a getter returning "Reports" the result is "Reports (1.2)"; any exception, such
			// as a cast failure on a non-plugin object, falls back to object.toString().
			return new StringBuilder(String.valueOf(getPresentation().getGetter().invoke(object).toString()))
					.append(version).toString();
		} catch (Exception e) {
			return object.toString();
		}
	}

	/**
	 * Unlike objectToString, it reads getName directly and has no exception fallback.
	 */
	public static class TableFRCPluginDirectoryViewer<T> extends DefaultTableCellViewer<T> {

		@Override
		public void setValue(Object object) {
			// A null value is passed on as null, not as an empty string.
			if (object == null) {
				super.setValue(null);
				return;
			}

			String version = new StringBuilder(" (")
					.append(((Plugins) object).getVersion() == null ? VERSION_NOT_SET : ((Plugins) object).getVersion())
					.append(")").toString();

			super.setValue(new StringBuilder(String.valueOf(((Plugins) object).getName())).append(version).toString());
		}

		public TableFRCPluginDirectoryViewer(UIFactory<T> factory) {
			super(factory);
		}
	}
}
