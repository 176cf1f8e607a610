// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class EntityMeta implements Serializable {
	private Long id;
	private String className;
	private String title;
	private Integer active;
	private EntityFieldMeta[] fieldMetas;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public EntityFieldMeta[] getFieldMetas() {
		return fieldMetas;
	}

	public void setFieldMetas(EntityFieldMeta[] fieldMetas) {
		this.fieldMetas = fieldMetas;
	}
}
