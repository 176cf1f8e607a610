// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

public class UsersGroup extends RightsOwner {
	private Integer isRole;

	public Integer getIsRole() {
		return isRole;
	}

	public void setIsRole(Integer isRole) {
		this.isRole = isRole;
	}
}
