// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import java.util.Date;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class ServerTaskSearchCriteria extends CommonSearchCriteria {
	private Date activeOnDate;

	public Date getActiveOnDate() {
		return activeOnDate;
	}

	public void setActiveOnDate(Date activeOnDate) {
		this.activeOnDate = activeOnDate;
	}
}
