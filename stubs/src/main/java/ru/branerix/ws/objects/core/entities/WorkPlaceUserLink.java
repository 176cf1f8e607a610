// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class WorkPlaceUserLink implements Serializable {
	private Long id;
	private RightsOwner user;
	private WorkPlace workPlace;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public RightsOwner getUser() {
		return user;
	}

	public void setUser(RightsOwner user) {
		this.user = user;
	}

	public WorkPlace getWorkPlace() {
		return workPlace;
	}

	public void setWorkPlace(WorkPlace workPlace) {
		this.workPlace = workPlace;
	}
}
