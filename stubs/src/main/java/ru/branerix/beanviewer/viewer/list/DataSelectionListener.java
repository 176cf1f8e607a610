// Stand-in for the maker's UI framework (ru.branerix.beanviewer): told when a ListWithSelection changed its selection.
package ru.branerix.beanviewer.viewer.list;

public interface DataSelectionListener {
	void changeSelection();
}
