// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import ru.branerix.ws.objects.CommonSearchCriteria;

public class TuningVarSearchCriteria extends CommonSearchCriteria {
	private Integer typeVar;

	public Integer getTypeVar() {
		return typeVar;
	}

	public void setTypeVar(Integer typeVar) {
		this.typeVar = typeVar;
	}
}
