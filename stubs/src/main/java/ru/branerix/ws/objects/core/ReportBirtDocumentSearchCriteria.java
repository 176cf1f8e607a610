// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): search criteria
package ru.branerix.ws.objects.core;

import java.util.Date;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class ReportBirtDocumentSearchCriteria extends CommonSearchCriteria {
	private Long[] ownerIdList;
	private Long[] reportIdList;
	private Integer stateReport;
	private Integer saveReportFormed;
	private Integer showImmediately;
	private Date createDateFrom;
	private Date createDateTill;
	private Date changeDateFrom;
	private Date changeDateTill;
	private String fullNameRptDesign;
	private String hashCodeReport;
	private String paramValue;
	private String paramObject;
	private String paramOther;
	private Integer priority;

	public Long[] getOwnerIdList() {
		return ownerIdList;
	}

	public void setOwnerIdList(Long[] ownerIdList) {
		this.ownerIdList = ownerIdList;
	}

	public Long[] getReportIdList() {
		return reportIdList;
	}

	public void setReportIdList(Long[] reportIdList) {
		this.reportIdList = reportIdList;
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

	public Date getCreateDateFrom() {
		return createDateFrom;
	}

	public void setCreateDateFrom(Date createDateFrom) {
		this.createDateFrom = createDateFrom;
	}

	public Date getCreateDateTill() {
		return createDateTill;
	}

	public void setCreateDateTill(Date createDateTill) {
		this.createDateTill = createDateTill;
	}

	public Date getChangeDateFrom() {
		return changeDateFrom;
	}

	public void setChangeDateFrom(Date changeDateFrom) {
		this.changeDateFrom = changeDateFrom;
	}

	public Date getChangeDateTill() {
		return changeDateTill;
	}

	public void setChangeDateTill(Date changeDateTill) {
		this.changeDateTill = changeDateTill;
	}

	public String getFullNameRptDesign() {
		return fullNameRptDesign;
	}

	public void setFullNameRptDesign(String fullNameRptDesign) {
		this.fullNameRptDesign = fullNameRptDesign;
	}

	public String getHashCodeReport() {
		return hashCodeReport;
	}

	public void setHashCodeReport(String hashCodeReport) {
		this.hashCodeReport = hashCodeReport;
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

	public String getParamOther() {
		return paramOther;
	}

	public void setParamOther(String paramOther) {
		this.paramOther = paramOther;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
}
