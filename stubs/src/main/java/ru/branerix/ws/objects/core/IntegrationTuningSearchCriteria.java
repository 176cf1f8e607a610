// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class IntegrationTuningSearchCriteria extends CommonSearchCriteria {
	private Integer typeIntegration;

	public Integer getTypeIntegration() {
		return typeIntegration;
	}

	public void setTypeIntegration(Integer typeIntegration) {
		this.typeIntegration = typeIntegration;
	}
}
