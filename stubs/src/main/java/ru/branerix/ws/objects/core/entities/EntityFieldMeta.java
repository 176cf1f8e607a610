// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;
import java.util.Objects;

public class EntityFieldMeta implements Serializable {
	private Long id;
	private Long meta_id;
	private String name;
	private String title;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMeta_id() {
		return meta_id;
	}

	public void setMeta_id(Long meta_id) {
		this.meta_id = meta_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** A field of a class is the same field when its class and its name agree (a field not yet saved too). */
	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof EntityFieldMeta && name != null && name.equals(((EntityFieldMeta) o).name)
				&& Objects.equals(meta_id, ((EntityFieldMeta) o).meta_id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(meta_id, name);
	}
}
