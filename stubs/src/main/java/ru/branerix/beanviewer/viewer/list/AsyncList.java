// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a list that loads its rows page by page from an AsynListProvider.
package ru.branerix.beanviewer.viewer.list;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.branerix.beanviewer.core.table.ObjectSortKey;

public class AsyncList<T> extends AbstractList<T> {

	/** The loaded rows by list index, and the page starts already requested (the plan). */
	public static class Indexes<T> {
		private Map<Integer, T> indexes = new HashMap<Integer, T>();
		private final Set<Integer> plan = new HashSet<Integer>();

		public synchronized Map<Integer, T> getIndexes() {
			return new HashMap<Integer, T>(indexes);
		}

		public synchronized void setIndexes(Map<Integer, T> map) {
			indexes = new HashMap<Integer, T>(map);
		}

		public synchronized void clearPlan() {
			plan.clear();
		}

		synchronized void clear() {
			indexes.clear();
			plan.clear();
		}
	}

	protected Indexes<T> indxs = new Indexes<T>();
	protected List<DataChangedListener> listeners = new CopyOnWriteArrayList<DataChangedListener>();
	private AsynListProvider<T> provider;
	private int pageSize = 50;
	private final Set<Integer> pageSizes = new TreeSet<Integer>();
	private boolean totalFill;
	private volatile int size = -1;

	public void setProvider(AsynListProvider<T> provider) {
		this.provider = provider;
		if (provider != null)
			provider.setAsyncList(this);
		compromateAllData();
	}

	/** Sorting is done by the source: the provider gets the keys and drops the loaded rows. */
	public void setSortKeys(List<ObjectSortKey> keys) {
		if (provider != null)
			provider.setSortKeys(keys);
		compromateAllData();
	}

	public void setPageSize(int pageSize) {
		if (pageSize > 0) {
			this.pageSize = pageSize;
			indxs.clearPlan();
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void addPageSizeToSequence(int size) {
		pageSizes.add(size);
	}

	/** The page sizes a user may choose: the current one and those added to the sequence, ascending. */
	public List<Integer> getPageSizeSequence() {
		Set<Integer> all = new TreeSet<Integer>(pageSizes);
		all.add(pageSize);
		return new ArrayList<Integer>(all);
	}

	/** With total fill the first missing row loads the whole list in one request. */
	public void setTotalFill(boolean totalFill) {
		this.totalFill = totalFill;
	}

	/** Drops every loaded row and the count, so both are asked for again. */
	public void compromateAllData() {
		indxs.clear();
		size = -1;
	}

	protected void updateSize() {
		size = provider == null ? 0 : Math.max(0, provider.getCount());
	}

	@Override
	public int size() {
		if (size < 0 || (provider != null && !provider.isCountActual()))
			updateSize();
		return size;
	}

	public boolean isFullList() {
		synchronized (indxs) {
			return indxs.indexes.size() >= size();
		}
	}

	@Override
	public T get(int index) {
		int n = size();
		if (index < 0 || index >= n)
			throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + n);
		synchronized (indxs) {
			if (indxs.indexes.containsKey(index))
				return indxs.indexes.get(index);
		}
		int begin = totalFill ? 0 : index / pageSize * pageSize;
		int count = totalFill ? n : pageSize;
		boolean load;
		synchronized (indxs) {
			load = indxs.plan.add(begin);
		}
		if (load && provider != null) {
			List<T> values = provider.getValues(begin, count);
			synchronized (indxs) {
				for (int i = 0; values != null && i < values.size(); i++)
					indxs.indexes.put(begin + i, values.get(i));
			}
		}
		synchronized (indxs) {
			return indxs.indexes.get(index);
		}
	}

	/** Looks among the loaded rows only, so it never loads the whole list. */
	@Override
	public int indexOf(Object o) {
		Map<Integer, T> loaded = indxs.getIndexes();
		List<Integer> keys = new ArrayList<Integer>(loaded.keySet());
		Collections.sort(keys);
		for (Integer i : keys) {
			T v = loaded.get(i);
			if (o == null ? v == null : o.equals(v))
				return i;
		}
		return -1;
	}

	/** Identity, so that hashing or comparing the list never loads all its rows. */
	@Override
	public boolean equals(Object o) {
		return o == this;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	/** The provider stores the row; the list then reloads. */
	@Override
	public boolean add(T obj) {
		boolean res = provider == null || provider.add(obj);
		compromateAllData();
		return res;
	}

	@Override
	public T set(int index, T obj) {
		T old = provider == null ? null : provider.set(index, obj);
		synchronized (indxs) {
			if (old == null)
				old = indxs.indexes.get(index);
			indxs.indexes.put(index, obj);
		}
		return old;
	}

	/** The row is deleted at the source by the caller; the list only reloads. */
	@Override
	public T remove(int index) {
		T old = get(index);
		compromateAllData();
		return old;
	}
}
