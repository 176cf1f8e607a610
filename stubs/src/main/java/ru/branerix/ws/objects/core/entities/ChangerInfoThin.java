// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;
import java.util.Date;

public class ChangerInfoThin implements Serializable {
	private Long createdById;
	private Date createdDateTime;

	public Long getCreatedById() {
		return createdById;
	}

	public void setCreatedById(Long createdById) {
		this.createdById = createdById;
	}

	public Date getCreatedDateTime() {
		return createdDateTime;
	}

	public void setCreatedDateTime(Date createdDateTime) {
		this.createdDateTime = createdDateTime;
	}
}
