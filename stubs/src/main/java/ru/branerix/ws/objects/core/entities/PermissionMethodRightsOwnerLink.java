// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class PermissionMethodRightsOwnerLink implements Serializable {
	private Long id;
	private RightsOwner owner;
	private PermissionMethod method;
	private Integer rights;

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

	public PermissionMethod getMethod() {
		return method;
	}

	public void setMethod(PermissionMethod method) {
		this.method = method;
	}

	public Integer getRights() {
		return rights;
	}

	public void setRights(Integer rights) {
		this.rights = rights;
	}
}
