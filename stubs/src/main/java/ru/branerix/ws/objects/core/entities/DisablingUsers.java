// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;
import java.util.Date;

public class DisablingUsers implements Serializable {
	private Long id;
	private String description;
	private Date startDate;
	private Date finishDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}
}
