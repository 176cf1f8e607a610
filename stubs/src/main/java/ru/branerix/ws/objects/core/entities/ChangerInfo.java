// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;
import java.util.Date;

public class ChangerInfo implements Serializable {
	private User createdBy;
	private Date createdDateTime;

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedDateTime() {
		return createdDateTime;
	}

	public void setCreatedDateTime(Date createdDateTime) {
		this.createdDateTime = createdDateTime;
	}
}
