// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class Directories implements Serializable {
	private Long id;
	private String code;
	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
