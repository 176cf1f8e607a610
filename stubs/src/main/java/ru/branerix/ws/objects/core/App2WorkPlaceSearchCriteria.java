// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class App2WorkPlaceSearchCriteria extends CommonSearchCriteria {
	private Long[] placeIdList;
	private Long[] moduleIdList;
	private Long[] ownerIdList;
	private Integer type;

	public Long[] getPlaceIdList() {
		return placeIdList;
	}

	public void setPlaceIdList(Long[] placeIdList) {
		this.placeIdList = placeIdList;
	}

	public Long[] getModuleIdList() {
		return moduleIdList;
	}

	public void setModuleIdList(Long[] moduleIdList) {
		this.moduleIdList = moduleIdList;
	}

	public Long[] getOwnerIdList() {
		return ownerIdList;
	}

	public void setOwnerIdList(Long[] ownerIdList) {
		this.ownerIdList = ownerIdList;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
