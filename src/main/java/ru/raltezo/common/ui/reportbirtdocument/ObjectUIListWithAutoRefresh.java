/*
 * Report-document list that, while auto-refresh is on, polls a web service from a background
 * thread. Each poll fetches documents that appeared since the last one, merges them into the row
 * index map by shifting existing rows, and notifies listeners. startAutoRefresh stores the
 * interval, proxy and criteria so compromateAllData can restart polling after resetting data. Each
 * start bumps a generation counter, and a thread loops only while the flag is on and its
 * generation is still current, so starting again retires any older thread.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.list.DataChangedListener;
import ru.branerix.beanviewer.viewer.list.ListWithAutoRefresh;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentUIWSProxy;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;

public class ObjectUIListWithAutoRefresh<T> extends ObjectUIList<T> implements ListWithAutoRefresh {

	volatile boolean autoRefresh;

	private long timeMillis;
	private ReportBirtDocumentUIWSProxy proxy;
	private ReportBirtDocumentSearchCriteria scs;
	/**
	 * Generation counter each polling thread compares with its own value to learn whether a newer
	 * start replaced it.
	 */
	volatile long start;

	public ObjectUIListWithAutoRefresh(Class<T> cls) {
		super(cls);
	}

	private boolean equals(Long s1[], Long s2[]) {
		if (s1 == null || s2 == null)
			return true;
		if (s1 != null && s2 == null || s1 == null && s2 != null)
			return false;
		if (s1.length != s2.length)
			return false;
		for (int i = 0; i < s1.length; i++)
			if (s1[i] != null && s2[i] == null || s1[i] == null && s2[i] != null)
				return false;
			else if (!s1[i].equals(s2[i]))
				return false;
		return true;
	}

	/**
	 * Null criteria count as different; otherwise each field set in sc1 must equal the one in sc2,
	 * a null field in sc1 matches anything, and the id lists use the array check above.
	 */
	private boolean equalsSC(ReportBirtDocumentSearchCriteria sc1, ReportBirtDocumentSearchCriteria sc2) {
		if (sc1 == null || sc2 == null)
			return false;
		if (!equals(sc1.getReportIdList(), sc2.getReportIdList()))
			return false;
		if (sc1.getCreateDateFrom() != null && !sc1.getCreateDateFrom().equals(sc2.getCreateDateFrom()))
			return false;
		if (sc1.getCreateDateTill() != null && !sc1.getCreateDateTill().equals(sc2.getCreateDateTill()))
			return false;
		if (sc1.getChangeDateFrom() != null && !sc1.getChangeDateFrom().equals(sc2.getChangeDateFrom()))
			return false;
		if (sc1.getChangeDateTill() != null && !sc1.getChangeDateTill().equals(sc2.getChangeDateTill()))
			return false;
		if (sc1.getFullNameRptDesign() != null && !sc1.getFullNameRptDesign().equals(sc2.getFullNameRptDesign()))
			return false;
		if (sc1.getQuickSearch() != null && !sc1.getQuickSearch().equals(sc2.getQuickSearch()))
			return false;
		if (sc1.getParamValue() != null && !sc1.getParamValue().equals(sc2.getParamValue()))
			return false;
		if (sc1.getStateReport() != null && !sc1.getStateReport().equals(sc2.getStateReport()))
			return false;
		if (sc1.getHashCodeReport() != null && !sc1.getHashCodeReport().equals(sc2.getHashCodeReport()))
			return false;
		if (sc1.getPriority() != null && !sc1.getPriority().equals(sc2.getPriority()))
			return false;
		if (sc1.getParamObject() != null && !sc1.getParamObject().equals(sc2.getParamObject()))
			return false;
		if (sc1.getParamOther() != null && !sc1.getParamOther().equals(sc2.getParamOther()))
			return false;
		if (!equals(sc1.getOwnerIdList(), sc2.getOwnerIdList()))
			return false;
		return true;
	}

	/**
	 * Sets on sc every field that equalsSC compares, taking it from scs.
	 */
	private void copySC(ReportBirtDocumentSearchCriteria scs, ReportBirtDocumentSearchCriteria sc) {
		sc.setReportIdList(scs.getReportIdList());
		sc.setCreateDateFrom(scs.getCreateDateFrom());
		sc.setCreateDateTill(scs.getCreateDateTill());
		sc.setChangeDateFrom(scs.getChangeDateFrom());
		sc.setChangeDateTill(scs.getChangeDateTill());
		sc.setFullNameRptDesign(scs.getFullNameRptDesign());
		sc.setQuickSearch(scs.getQuickSearch());
		sc.setParamValue(scs.getParamValue());
		sc.setStateReport(scs.getStateReport());
		sc.setHashCodeReport(scs.getHashCodeReport());
		sc.setPriority(scs.getPriority());
		sc.setParamObject(scs.getParamObject());
		sc.setParamOther(scs.getParamOther());
		sc.setOwnerIdList(scs.getOwnerIdList());
	}

	public void startAutoRefresh(final long timeMillis, final ReportBirtDocumentUIWSProxy proxy, final ReportBirtDocumentSearchCriteria scs) {

		this.timeMillis = timeMillis;
		this.proxy = proxy;
		this.scs = scs;

		final long startMy = ++start;
		setAutoRefresh(true);

		new Thread() {

			public void run() {

				// A private criteria object gets the filters of scs plus a newest-first
				// createdDate sort, so limiting it to k rows asks for the newest k.
				ReportBirtDocumentSearchCriteria sc = (ReportBirtDocumentSearchCriteria) proxy._getSearchCriteriaTemplate();
				copySC(scs, sc);
				sc.appendSorting(SortObject.getInstance("createdDate", SortObject.DIRECTION_DESC));

				int sizeOld = size();

				while (isAutoRefresh() && startMy == start) {

					// scs is the caller's object and may change between polls; a change re-copies
					// it and re-measures the size, so rows gained by the new filter are not taken
					// as new documents.
					if (!equalsSC(scs, sc)) {
						copySC(scs, sc);
						updateSize();
						sizeOld = size();
					}

					updateSize();

					if (sizeOld < size()) {

						// Количество новых элементов для обновления списка
						int k = size() - sizeOld;
						// For example, 10 rows before and 13 now requests 3.
						sc.setCount(k);

						// Запрашиваем новые элементы
						Object o[] = proxy.getList(InitializedVariable.context, sc).getObjList();

						if (o != null) {

							// Определяем индексы новых объектов в списке

							HashMap<Integer, T> newInd = new HashMap<>();

							List<Long> oldIds = new ArrayList<Long>();
							for (T t : indxs.getIndexes().values())
								oldIds.add(proxy._universalGetId(t));

							for (Object ob : o) {

								// The rows may have been loaded after sizeOld was counted and show this one already.
								if (oldIds.contains(proxy._universalGetId(ob)))
									continue;

								// The position is looked up under scs, not under the sorted copy
								// sc.
								Integer ind = proxy._universalGetRowIndex(InitializedVariable.context, scs, proxy._universalGetId(ob));

								newInd.put(ind, (T) ob);

							}

							// получаем старые значения индексов и сортируем
							Map<Integer, T> oldInd = indxs.getIndexes();

							List<Integer> key = new ArrayList<Integer>(oldInd.keySet());
							Collections.sort(key);

							// Сдвигаем значения при пересечении индексов
							int s = 0;
							// Old rows keep their order and slide past new indexes: new rows at 0
							// and 2 with old rows at 0, 1, 2 leave the old rows at 1, 3 and 4,
							// with s carrying the shift forward.
							for (Integer i : key) {
								int j = i + s;
								while (newInd.containsKey(j)) {
									j++;
									s++;
								}
								newInd.put(j, oldInd.get(i));
							}

							indxs.clearPlan();
							indxs.setIndexes(newInd);

						}

						// Listeners are called even when the service returned no objects, and
						// receive a null array then.
						for (DataChangedListener changedListener : listeners)
							changedListener.dataChanged(o);

					}
					// Recorded after every pass, so the next pass counts only growth since this
					// one.
					sizeOld = size();
					try {
						Thread.sleep(timeMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}

		}.start();
	}

	/**
	 * Restarting calls startAutoRefresh, which bumps the generation, so the old thread exits even
	 * though the flag goes straight back to true.
	 */
	public synchronized void compromateAllData() {
		if (isAutoRefresh()) {
			stopAutoRefresh();
			super.compromateAllData();
			startAutoRefresh(timeMillis, proxy, scs);
		} else
			super.compromateAllData();
	}

	@Override
	public void stopAutoRefresh() {
		setAutoRefresh(false);
	}

	@Override
	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	@Override
	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

}
