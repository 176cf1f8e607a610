// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class RightsOwner2Disable implements Serializable {
	private Long id;
	private RightsOwner owner;
	private DisablingUsers disable;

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

	public DisablingUsers getDisable() {
		return disable;
	}

	public void setDisable(DisablingUsers disable) {
		this.disable = disable;
	}
}
