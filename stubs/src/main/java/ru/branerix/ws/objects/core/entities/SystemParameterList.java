// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class SystemParameterList implements Serializable {
	private Long id;
	private RightsOwner owner;
	private WorkPlace place;
	private SystemParameterValue[] listValues;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public RightsOwner getOwner() {
		return owner;
	}

	public void setOwner(RightsOwner owner) {
		this.owner = owner;
	}

	public WorkPlace getPlace() {
		return place;
	}

	public void setPlace(WorkPlace place) {
		this.place = place;
	}

	public SystemParameterValue[] getListValues() {
		return listValues;
	}

	public void setListValues(SystemParameterValue[] listValues) {
		this.listValues = listValues;
	}
}
