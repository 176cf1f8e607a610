/*
 * Lists the reports attached to the current page's workplace by setting the workplace id from the
 * page key before the shared lookup.
 */
package ru.raltezo.common.report;

import java.util.List;

import ru.raltezo.common.core.InitializedVariable;

public class RunReport extends RunReportAbstract{

	public RunReport() {
		super();
	}

	@Override
	public List<Object> getItems() {
		setWorkplaceId(InitializedVariable.getWorkplaceId(getContext().getKeyPage()));
		return super.getItems();
	}
	
}
