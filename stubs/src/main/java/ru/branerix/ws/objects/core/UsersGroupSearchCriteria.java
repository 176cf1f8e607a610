// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class UsersGroupSearchCriteria extends CommonSearchCriteria {
	private String name;
	private Integer isRole;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIsRole() {
		return isRole;
	}

	public void setIsRole(Integer isRole) {
		this.isRole = isRole;
	}
}
