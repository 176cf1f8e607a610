// Stand-in for the maker's UI framework (ru.branerix.beanviewer): told when an AsyncList got new rows.
package ru.branerix.beanviewer.viewer.list;

public interface DataChangedListener {
	void dataChanged(Object[] newRows);
}
