// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

public class ReportBirtDocument extends ChangerInfo {
	private Long id;
	private Long reportId;
	private String paramValue;
	private String paramObject;
	private Integer stateReport;
	private Integer saveReportFormed;
	private Integer showImmediately;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getReportId() {
		return reportId;
	}

	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamObject() {
		return paramObject;
	}

	public void setParamObject(String paramObject) {
		this.paramObject = paramObject;
	}

	public Integer getStateReport() {
		return stateReport;
	}

	public void setStateReport(Integer stateReport) {
		this.stateReport = stateReport;
	}

	public Integer getSaveReportFormed() {
		return saveReportFormed;
	}

	public void setSaveReportFormed(Integer saveReportFormed) {
		this.saveReportFormed = saveReportFormed;
	}

	public Integer getShowImmediately() {
		return showImmediately;
	}

	public void setShowImmediately(Integer showImmediately) {
		this.showImmediately = showImmediately;
	}
}
