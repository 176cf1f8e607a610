/*
 * Builds the shared report list with a null workplace id instead of the current workplace's.
 */
package ru.raltezo.common.report;

import java.util.List;

public class RunAllReport extends RunReportAbstract{

	@Override
	public List<Object> getItems() {
		setWorkplaceId(null);
		return super.getItems();
	}
}
