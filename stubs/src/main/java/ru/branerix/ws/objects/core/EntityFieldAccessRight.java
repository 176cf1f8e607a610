// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): data transfer object
package ru.branerix.ws.objects.core;

import java.io.Serializable;

public class EntityFieldAccessRight implements Serializable {
	private String fieldName;
	private Boolean writeable;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Boolean getWriteable() {
		return writeable;
	}

	public void setWriteable(Boolean writeable) {
		this.writeable = writeable;
	}
}
