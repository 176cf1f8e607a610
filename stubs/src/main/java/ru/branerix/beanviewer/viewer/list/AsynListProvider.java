// Stand-in for the maker's UI framework (ru.branerix.beanviewer): source of the rows of an AsyncList.
package ru.branerix.beanviewer.viewer.list;

import java.util.List;

import ru.branerix.beanviewer.core.table.ObjectSortKey;

public interface AsynListProvider<T> {
	int getCount();

	List<T> getValues(int begin, int count);

	boolean isCountActual();

	void setAsyncList(AsyncList<T> list);

	void setSortKeys(List<ObjectSortKey> sortKeys);

	boolean add(T obj);

	T set(int location, T object);
}
