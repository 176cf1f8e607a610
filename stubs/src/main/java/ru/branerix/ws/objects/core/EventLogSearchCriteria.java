// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import java.util.Date;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class EventLogSearchCriteria extends CommonSearchCriteria {
	private Date beginDate;
	private Date endDate;

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
