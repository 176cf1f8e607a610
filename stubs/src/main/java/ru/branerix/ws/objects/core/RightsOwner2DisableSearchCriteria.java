// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class RightsOwner2DisableSearchCriteria extends CommonSearchCriteria {
	private Long[] ownerIdList;
	private Long[] disableIdList;

	public Long[] getOwnerIdList() {
		return ownerIdList;
	}

	public void setOwnerIdList(Long[] ownerIdList) {
		this.ownerIdList = ownerIdList;
	}

	public Long[] getDisableIdList() {
		return disableIdList;
	}

	public void setDisableIdList(Long[] disableIdList) {
		this.disableIdList = disableIdList;
	}
}
