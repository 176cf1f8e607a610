// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class App2WorkPlace implements Serializable {
	private Long id;
	private UIModule module;
	private WorkPlace place;
	private RightsOwner owner;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public UIModule getModule() {
		return module;
	}

	public void setModule(UIModule module) {
		this.module = module;
	}

	public WorkPlace getPlace() {
		return place;
	}

	public void setPlace(WorkPlace place) {
		this.place = place;
	}

	public RightsOwner getOwner() {
		return owner;
	}

	public void setOwner(RightsOwner owner) {
		this.owner = owner;
	}
}
