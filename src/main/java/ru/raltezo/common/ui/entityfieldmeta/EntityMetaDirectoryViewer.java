/*
 * Directory field viewer for picking an EntityMeta. Values are displayed by title, and typed text
 * becomes the quick search of an EntityMetaSearchCriteria. The button opens an EntityMetaList page
 * in its "filterInList" view with the current value preselected.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import java.util.logging.Logger;

import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.EntityMetaSearchCriteria;
import ru.branerix.ws.objects.core.entities.EntityMeta;

/**
 * Вьювер для классов
 */
public class EntityMetaDirectoryViewer<T> extends  FRCAsyncDirectoryViewer<T>  {
	

	/**
	 * Table cells show the meta's title, or an empty string for a null cell.
	 */
	public static class EntityMetaDirectoryCellViewer <T> extends DefaultTableCellViewer<T> {

		public EntityMetaDirectoryCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public void setValue(Object object) {
			super.setValue(object==null ? "" : ((EntityMeta)object).getTitle());
		}
	}
	
	public Class getTableCellViewerClass() {
		return EntityMetaDirectoryCellViewer.class;
	}

	EntityMetaList list;

	public EntityMetaDirectoryViewer(UIFactory<T> factory) {
		super(factory);
	}
	
	/**
	 * The argument is ignored; the content class is always EntityMeta.
	 */
	@Override
	public void setContentClass(Class<?> cls) {
		super.setContentClass(EntityMeta.class);
	}

	/**
	 * Expects a non-null EntityMeta; objectToString filters out null before calling it.
	 */
	public String valueToString(Object value) {
		return ((EntityMeta)value).getTitle()==null?"":((EntityMeta)value).getTitle();
	}

	@Override
	public String objectToString(Object o) {
		if (o==null) return "";
		return valueToString(o);
	}

	/**
	 * The criteria passed in must be an EntityMetaSearchCriteria, or the cast throws.
	 */
	@Override
	public CommonSearchCriteria updateSearchCriteria(CommonSearchCriteria sc,
			String value) {
		((EntityMetaSearchCriteria)sc).setQuickSearch(value);
		return sc;
	}


	@Override
	public void buttonActionPerfomed() {
		try {
			// The list page object is built on the first click and reused on later ones, so its
			// search state carries over.
			if (list == null) {
				list = new EntityMetaList();
			}
			// The "filterInList" key selects EntityMetaList's view that has the OK and Cancel
			// buttons.
			getFactory().newPage(EntityMeta.class, EntityMetaList.class, list, getViewerContext(), "filterInList");
			// автоматически переехали к значению
			Object o = getValue();
			((ObjectUIList<?>) list.getItems()).setSelection(o);
		} catch (Exception e) {
			Logger.getLogger(ExtendedDirectoryViewer.class.getName()).severe(
					"Can't create directory presentation " + getPresentationClass().getName());
		}

	}
}
