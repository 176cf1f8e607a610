// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a list value that carries its preferred selection.
package ru.branerix.beanviewer.viewer.list;

import java.util.List;

/** Type 1: single selection by getSelection(); type 2: several rows by getSelections(). */
public interface ListWithSelection {
	void setSelectTo(Object sel);

	Integer getSelection();

	Integer[] getSelections();

	int getTypeSelection();

	void setSelectToList(List<?> select);

	void addActionListener(DataSelectionListener listener);
}
