/*
 * Computes a date range from the "DocPeriod" code in a parameter map, defaulting to today, and
 * offers static helpers that shift a date by one calendar unit. The constructor first sets today's
 * bounds, then overwrites both ends when the code matches a case. Every shift goes through
 * addDate, which wraps Calendar.add.
 */
package ru.raltezo.common.core;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class PeriodDateClass {

	private Date firstDate;
	private Date lastDate;

	public Date getFirstDate() {
		return firstDate;
	}
	public void setFirstDate(Date firstDate) {
		this.firstDate = firstDate;
	}

	public Date getLastDate() {
		return lastDate;
	}
	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

    /**
     * A null map, a missing "DocPeriod" key or a code with no case (such as 0, 1 or 5) leaves the
     * range at the start and end of today; a non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    public PeriodDateClass(HashMap<String, String> sp){
		setFirstDate( CommonSearchCriteria.beginOfDay ( new Date()));
		setLastDate ( CommonSearchCriteria.endOfDay   ( new Date()));
    	
    	if (sp!=null && sp.get("DocPeriod")!=null){
			Integer per = Integer.valueOf(sp.get("DocPeriod"));

			// Negative codes pick the previous day, week, month or year; 2 to 4 pick the current
			// week, month or year; and 11 to 14 pick the next day, week, month or year.
			switch (per) {
			case -1: // CUR_YESTERDAY
				setFirstDate( yesterday( CommonSearchCriteria.beginOfDay ( new Date()) ) );
				setLastDate ( yesterday( CommonSearchCriteria.endOfDay   ( new Date()) ) );
				break;
			case -2: // CUR_LAST_WEEK
				setFirstDate( prevDate(CommonSearchCriteria.firstDayOfWeek ( new Date()), Calendar.WEEK_OF_YEAR ) );
				setLastDate ( prevDate(CommonSearchCriteria.lastDayOfWeek  ( new Date()), Calendar.WEEK_OF_YEAR ) );
				break;
			case -3: // CUR_LAST_MONTH
				// The end is the last day of the month of the start, so in April the range runs
				// from 1 March to 31 March.
				setFirstDate( prevDate(CommonSearchCriteria.firstDayOfMonth ( new Date()), Calendar.MONTH ));
				// Shifting this month's last day back by a month would be wrong when month lengths
				// differ: 30 April minus one month is 30 March.
				setLastDate ( CommonSearchCriteria.lastDayOfMonth  ( getFirstDate() ));
				break;
			case -4: // CUR_LAST_YEAR
				setFirstDate	( prevDate(CommonSearchCriteria.firstDayOfYear ( new Date()), Calendar.YEAR ));
				setLastDate 	( prevDate(CommonSearchCriteria.lastDayOfYear  ( new Date()), Calendar.YEAR ));
				break;
				
			case 2: // CUR_WEEK
				setFirstDate( CommonSearchCriteria.firstDayOfWeek ( new Date() ) );
				setLastDate ( CommonSearchCriteria.lastDayOfWeek  ( new Date() ) );
				break;
			case 3: // CUR_MONTH
				setFirstDate( CommonSearchCriteria.firstDayOfMonth ( new Date() ));
				setLastDate ( CommonSearchCriteria.lastDayOfMonth  ( new Date() ));
				break;
			case 4: // CUR_YEAR
				setFirstDate( CommonSearchCriteria.firstDayOfYear ( new Date() ));
				setLastDate ( CommonSearchCriteria.lastDayOfYear  ( new Date() ));
				break;

			case 11: // CUR_TOMORROW
				setFirstDate( tomorrow( CommonSearchCriteria.beginOfDay ( new Date()) ));
				setLastDate ( tomorrow( CommonSearchCriteria.endOfDay   ( new Date()) ));
				break;
			case 12: // CUR_NEXT_WEEK
				setFirstDate( nextDate(CommonSearchCriteria.firstDayOfWeek ( new Date()), Calendar.WEEK_OF_YEAR ) );
				setLastDate ( nextDate(CommonSearchCriteria.lastDayOfWeek  ( new Date()), Calendar.WEEK_OF_YEAR ) );
				break;
			case 13: // CUR_NEXT_MONTH
				// The end is the last day of the month of the start, so in February the range
				// runs from 1 March to 31 March.
				setFirstDate( nextDate(CommonSearchCriteria.firstDayOfMonth ( new Date()), Calendar.MONTH ) );
				// Likewise, 28 February plus one month would give 28 March, so the end is taken
				// from the new start.
				setLastDate ( CommonSearchCriteria.lastDayOfMonth  ( getFirstDate() ) );
				break;
			case 14: // CUR_NEXT_YEAR
				setFirstDate( nextDate(CommonSearchCriteria.firstDayOfYear ( new Date()), Calendar.YEAR ) );
				setLastDate ( nextDate(CommonSearchCriteria.lastDayOfYear  ( new Date()), Calendar.YEAR ) );
				break;
			}
		}
    }
    
    public static Date tomorrow(Date date) {	return nextDate(date, Calendar.DAY_OF_YEAR);}
    public static Date yesterday(Date date) {	return prevDate(date, Calendar.DAY_OF_YEAR);}	
    public static Date nextDate(Date date, int field){	return addDate(date, field, 1);}    
    public static Date prevDate(Date date, int field){	return addDate(date, field, -1);}		
    /**
     * Returns null for a null date. Otherwise, Calendar.add in the default time zone carries into
     * larger fields, so 31 December plus one DAY_OF_YEAR gives 1 January of the next year.
     */
    public static Date addDate(Date date, int field, int amount) {
	    if (date == null) {
	           return null;
	    }
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    calendar.add(field, amount);
	    return calendar.getTime();
	}
    
}
