// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class DirectoriesSearchCriteria extends CommonSearchCriteria {
	private String code;
	private String description;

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
