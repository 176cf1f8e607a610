// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): data transfer object
package ru.branerix.ws.objects.core;

import java.io.Serializable;
import java.util.Date;

public class ReportBirtDocumentUI implements Serializable {
	private Long id;
	private String name;
	private Integer stateReport;
	private Integer typeReport;
	private Integer viewedReport;
	private Date createdDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStateReport() {
		return stateReport;
	}

	public void setStateReport(Integer stateReport) {
		this.stateReport = stateReport;
	}

	public Integer getTypeReport() {
		return typeReport;
	}

	public void setTypeReport(Integer typeReport) {
		this.typeReport = typeReport;
	}

	public Integer getViewedReport() {
		return viewedReport;
	}

	public void setViewedReport(Integer viewedReport) {
		this.viewedReport = viewedReport;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}
