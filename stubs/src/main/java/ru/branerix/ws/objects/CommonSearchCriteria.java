// Stand-in for the maker's server libraries (ru.branerix.ws.objects): base search criteria with paging, sorting and date helpers.
package ru.branerix.ws.objects;

import java.util.Calendar;
import java.util.Date;

import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.proxy.interfaces.ISearchCriteria;

/**
 * Paging is 0-based (beginIndex, count; null or Integer.MAX_VALUE count means all). String filters
 * use '*' as a wildcard. The date helpers return null for null.
 */
public class CommonSearchCriteria implements ISearchCriteria {
	private Integer beginIndex;
	private Integer count;
	private SortObject[] listSort;
	private String quickSearch;
	private Long[] idList;

	public Integer getBeginIndex() {
		return beginIndex;
	}

	public void setBeginIndex(Integer beginIndex) {
		this.beginIndex = beginIndex;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public SortObject[] getListSort() {
		return listSort;
	}

	public void setListSort(SortObject[] listSort) {
		this.listSort = listSort;
	}

	public String getQuickSearch() {
		return quickSearch;
	}

	public void setQuickSearch(String quickSearch) {
		this.quickSearch = quickSearch;
	}

	public Long[] getIdList() {
		return idList;
	}

	public void setIdList(Long[] idList) {
		this.idList = idList;
	}

	public void appendSorting(SortObject so) {
		int n = listSort == null ? 0 : listSort.length;
		SortObject[] res = new SortObject[n + 1];
		if (n > 0) {
			System.arraycopy(listSort, 0, res, 0, n);
		}
		res[n] = so;
		listSort = res;
	}

	// Sets the time of day of d (hour, minute, second, millisecond); null stays null.
	private static Calendar at(Date d, int h, int m, int s, int ms) {
		if (d == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, h);
		c.set(Calendar.MINUTE, m);
		c.set(Calendar.SECOND, s);
		c.set(Calendar.MILLISECOND, ms);
		return c;
	}

	private static Calendar begin(Date d) {
		return at(d, 0, 0, 0, 0);
	}

	private static Calendar end(Date d) {
		return at(d, 23, 59, 59, 999);
	}

	private static Date time(Calendar c) {
		return c == null ? null : c.getTime();
	}

	public static Date beginOfDay(Date d) {
		return time(begin(d));
	}

	public static Date middleOfDay(Date d) {
		return time(at(d, 12, 0, 0, 0));
	}

	public static Date endOfDay(Date d) {
		return time(end(d));
	}

	// Weeks run Monday to Sunday.
	public static Date firstDayOfWeek(Date d) {
		Calendar c = begin(d);
		if (c != null) {
			c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		}
		return time(c);
	}

	public static Date lastDayOfWeek(Date d) {
		Calendar c = end(d);
		if (c != null) {
			c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		}
		return time(c);
	}

	public static Date firstDayOfMonth(Date d) {
		Calendar c = begin(d);
		if (c != null) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		return time(c);
	}

	public static Date lastDayOfMonth(Date d) {
		Calendar c = end(d);
		if (c != null) {
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		return time(c);
	}

	public static Date firstDayOfYear(Date d) {
		Calendar c = begin(d);
		if (c != null) {
			c.set(Calendar.DAY_OF_YEAR, 1);
		}
		return time(c);
	}

	public static Date lastDayOfYear(Date d) {
		Calendar c = end(d);
		if (c != null) {
			c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
		}
		return time(c);
	}
}
