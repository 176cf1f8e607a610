/*
 * ArrayList that also meets ListWithSelection by tracking one selected index. setSelectTo stores
 * the element's position as found by indexOf, so an element missing from the list gives -1.
 * getTypeSelection always reports 1, the mode that ObjectUIList uses for single selection.
 */
package ru.raltezo.common.ui.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.branerix.beanviewer.viewer.list.DataSelectionListener;
import ru.branerix.beanviewer.viewer.list.ListWithSelection;

public class ArrayListWithSelection<T>  extends ArrayList<T> implements ListWithSelection {

	private static final long serialVersionUID = 189429577535388178L;

	public ArrayListWithSelection(Collection<? extends T> items){
		super(items);
	}
	public ArrayListWithSelection(){
		super();
	}
	public ArrayListWithSelection(int initialCapacity){
		super(initialCapacity);
	}
	private Integer selection;
	public Integer getSelection() {
		return selection;
	}
	@Override
	public void setSelectTo(Object sel) {
			selection=indexOf(sel);
	}
	public void addActionListener(DataSelectionListener dataSelectionListener) {
		
	}
	public Integer[] getSelections() {
		return null;
	}
	public int getTypeSelection() {
		return 1;
	}
	public void setSelectToList(List<?> select) {
	}

}
