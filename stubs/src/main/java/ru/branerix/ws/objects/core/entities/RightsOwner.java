// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

public class RightsOwner extends ChangerInfoThin {
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Equal ids are the same record (loads of one record compare equal). */
	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof RightsOwner && id != null && id.equals(((RightsOwner) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
