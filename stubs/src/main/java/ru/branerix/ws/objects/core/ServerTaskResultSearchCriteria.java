// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import java.util.Date;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class ServerTaskResultSearchCriteria extends CommonSearchCriteria {
	private Date generatedAtFrom;
	private Date generatedAtTill;
	private Long[] tuningEntityIdList;

	public Date getGeneratedAtFrom() {
		return generatedAtFrom;
	}

	public void setGeneratedAtFrom(Date generatedAtFrom) {
		this.generatedAtFrom = generatedAtFrom;
	}

	public Date getGeneratedAtTill() {
		return generatedAtTill;
	}

	public void setGeneratedAtTill(Date generatedAtTill) {
		this.generatedAtTill = generatedAtTill;
	}

	public Long[] getTuningEntityIdList() {
		return tuningEntityIdList;
	}

	public void setTuningEntityIdList(Long[] tuningEntityIdList) {
		this.tuningEntityIdList = tuningEntityIdList;
	}
}
