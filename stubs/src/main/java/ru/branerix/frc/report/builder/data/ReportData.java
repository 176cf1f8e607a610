// Stand-in for the maker's server libraries (ru.branerix.frc.report.builder.data): table data of a report plugin.
package ru.branerix.frc.report.builder.data;

import java.util.ArrayList;
import java.util.List;

/** A title, the column headers and the rows of one table. */
public class ReportData {
	private String title;
	private String[] columns;
	private List<Object[]> rows = new ArrayList<Object[]>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String[] getColumns() {
		return columns;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public List<Object[]> getRows() {
		return rows;
	}

	public void setRows(List<Object[]> rows) {
		this.rows = rows;
	}
}
