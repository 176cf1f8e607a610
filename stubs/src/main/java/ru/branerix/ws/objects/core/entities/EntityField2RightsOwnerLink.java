// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class EntityField2RightsOwnerLink implements Serializable {
	private Long id;
	private RightsOwner owner;
	private EntityFieldMeta fieldMeta;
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

	public EntityFieldMeta getFieldMeta() {
		return fieldMeta;
	}

	public void setFieldMeta(EntityFieldMeta fieldMeta) {
		this.fieldMeta = fieldMeta;
	}

	public Integer getRights() {
		return rights;
	}

	public void setRights(Integer rights) {
		this.rights = rights;
	}
}
