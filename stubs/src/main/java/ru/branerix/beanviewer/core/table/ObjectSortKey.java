// Stand-in for the maker's UI framework (ru.branerix.beanviewer): sort key of one list column (bean property name and direction).
package ru.branerix.beanviewer.core.table;

import javax.swing.SortOrder;

public class ObjectSortKey {
	private final String name;
	private final SortOrder sortOrder;

	public ObjectSortKey(String name, SortOrder sortOrder) {
		this.name = name;
		this.sortOrder = sortOrder;
	}

	public String getName() {
		return name;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}
}
