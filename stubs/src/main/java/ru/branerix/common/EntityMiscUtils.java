// Stand-in for the maker's server libraries (ru.branerix.common): next start of a scheduled task.
package ru.branerix.common;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.entities.ServerTask;

public class EntityMiscUtils {
	/** Week day names in Calendar order (index + 1 = Calendar.DAY_OF_WEEK, Sunday = 1). */
	private static final String[] WEEK_DAYS = { "вс", "пн", "вт", "ср", "чт", "пт", "сб" };

	/**
	 * The first moment after now, on or after the day of beginDate, at the time of day of
	 * startTimeSchedule (midnight if unset), on a day the periodicity allows: 2 weekly on the days of
	 * numbersDays ("пн".."вс", or numbers with Sunday = 1), 3 monthly on its days of month, anything
	 * else daily. Null when weekly or monthly has no day.
	 */
	public static Date calcNextStartTask(ServerTask task) {
		int per = task.getPeriodicity() == null ? ServerTask.DAILY : task.getPeriodicity().intValue();
		Set<Integer> days = per == ServerTask.WEEKLY || per == ServerTask.MONTHLY ? days(task.getNumbersDays(), per == ServerTask.WEEKLY) : null;
		if (days != null && days.isEmpty()) {
			return null;
		}
		Date now = new Date();
		Date first = CommonSearchCriteria.beginOfDay(task.getBeginDate());
		Calendar c = Calendar.getInstance();
		c.setTime(first != null && first.after(now) ? first : now);
		Calendar t = Calendar.getInstance();
		t.setTime(task.getStartTimeSchedule() != null ? task.getStartTimeSchedule() : CommonSearchCriteria.beginOfDay(now));
		c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, t.get(Calendar.SECOND));
		c.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 400; i++) {
			if (c.getTime().after(now) && (days == null || days.contains(c.get(per == ServerTask.WEEKLY ? Calendar.DAY_OF_WEEK : Calendar.DAY_OF_MONTH)))) {
				return c.getTime();
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return null;
	}

	// The comma-separated days as Calendar numbers; unknown entries are skipped.
	private static Set<Integer> days(String numbersDays, boolean week) {
		Set<Integer> res = new HashSet<Integer>();
		for (String s : numbersDays == null ? new String[0] : numbersDays.split(",")) {
			s = s.trim().toLowerCase();
			for (int i = 0; week && i < WEEK_DAYS.length; i++) {
				if (WEEK_DAYS[i].equals(s)) {
					res.add(i + 1);
				}
			}
			if (s.matches("\\d{1,2}") && Integer.parseInt(s) >= 1 && Integer.parseInt(s) <= (week ? 7 : 31)) {
				res.add(Integer.parseInt(s));
			}
		}
		return res;
	}
}
