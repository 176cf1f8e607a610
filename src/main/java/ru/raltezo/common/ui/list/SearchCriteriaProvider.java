package ru.raltezo.common.ui.list;

import ru.branerix.ws.objects.CommonSearchCriteria;

/**
 * Полезен для списков, которые могут отдавать свои критерии поиска.
 */
public interface SearchCriteriaProvider {

	/**
	 * ObjectUIList returns its provider's criteria, so edits change later loads.
	 */
	CommonSearchCriteria getSearchCriteria();

}
