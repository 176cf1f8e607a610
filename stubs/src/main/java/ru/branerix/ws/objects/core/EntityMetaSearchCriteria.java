// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class EntityMetaSearchCriteria extends CommonSearchCriteria {
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
