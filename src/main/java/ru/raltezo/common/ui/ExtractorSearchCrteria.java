/*
 * Extractor that takes the search criteria out of an ObjectUIList and returns null for anything
 * else. For Directories and its subclasses it reports DirectoriesSearchCriteria as the content
 * class, and it leaves other classes to the base Extractor.
 */
package ru.raltezo.common.ui;

import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.Extractor;
import ru.branerix.ws.objects.core.DirectoriesSearchCriteria;
import ru.branerix.ws.objects.core.entities.Directories;

public class ExtractorSearchCrteria extends Extractor {

	public Object extract(Object value, Class<?> requiredType) {
		if (value instanceof ObjectUIList) {
			return ((ObjectUIList) value).getSearchCriteria();
		}
		return null;
	}

	@Override
	public Class<?> getContentClassForClassValue(Class<?> classValue) {
		if (Directories.class.isAssignableFrom(classValue)) {
			return DirectoriesSearchCriteria.class;
		}
		return super.getContentClassForClassValue(classValue);
	}

}
