// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): data transfer object
package ru.branerix.ws.objects.core;

import java.io.Serializable;

public class BirtParameter implements Serializable {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
