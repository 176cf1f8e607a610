// Stand-in for the maker's server libraries (ru.branerix.common): next start of a scheduled task.
package ru.branerix.common;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class EntityMiscUtils {
	private static final String[] WEEK_DAYS = { "пн", "вт", "ср", "чт", "пт", "сб", "вс" };

	/**
	 * The first moment after now, on or after the day of beginDate, at the time of day of
	 * startTimeSchedule (midnight if unset), on a day the periodicity allows: 2 weekly on the chosen
	 * week days, 3 monthly on the chosen days of month, anything else daily. The days are the flags
	 * w1..w7 (Monday..Sunday) or d1..d31 set to 1, plus the entries of numbersDays ("пн".."вс" or
	 * numbers). Null when weekly or monthly has no day chosen.
	 */
	public static Date calcNextStartTask(ServerTaskExt task) {
		int per = task.getPeriodicity() == null ? ServerTask.DAILY : task.getPeriodicity().intValue();
		Set<Integer> days = null;
		if (per == ServerTask.WEEKLY) {
			days = chosenDays(task, "w", 7);
		} else if (per == ServerTask.MONTHLY) {
			days = chosenDays(task, "d", 31);
		}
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
			if (c.getTime().after(now)) {
				// Calendar counts week days from Sunday = 1; w1 is Monday.
				int day = per == ServerTask.WEEKLY ? (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 : c.get(Calendar.DAY_OF_MONTH);
				if (days == null || days.contains(day)) {
					return c.getTime();
				}
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return null;
	}

	// Numbers 1..max of the flags prefix1..prefixMax equal to 1 and of the numbersDays entries.
	private static Set<Integer> chosenDays(ServerTaskExt task, String prefix, int max) {
		Set<Integer> res = new HashSet<Integer>();
		for (int i = 1; i <= max; i++) {
			try {
				Method m = ServerTaskExt.class.getMethod("get" + prefix.toUpperCase() + i);
				if (Integer.valueOf(1).equals(m.invoke(task))) {
					res.add(i);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (task.getNumbersDays() != null) {
			for (String s : task.getNumbersDays().split(",")) {
				s = s.trim().toLowerCase();
				for (int i = 0; i < WEEK_DAYS.length; i++) {
					if (max == 7 && WEEK_DAYS[i].equals(s)) {
						res.add(i + 1);
					}
				}
				if (s.matches("\\d+") && Integer.parseInt(s) >= 1 && Integer.parseInt(s) <= max) {
					res.add(Integer.parseInt(s));
				}
			}
		}
		return res;
	}
}
