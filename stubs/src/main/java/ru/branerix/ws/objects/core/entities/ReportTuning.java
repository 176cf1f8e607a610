// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

public class ReportTuning extends TuningEntity {
	public static final Integer SIMPLY_REPORT = 0;
	public static final Integer CUSTOMIZE_REPORT = 1;

	private String fileNamePre;
	private String pathToReports;
	private Integer kindReport;
	private Integer typeReport;
	private Integer levelConfidentiality;

	public String getFileNamePre() {
		return fileNamePre;
	}

	public void setFileNamePre(String fileNamePre) {
		this.fileNamePre = fileNamePre;
	}

	public String getPathToReports() {
		return pathToReports;
	}

	public void setPathToReports(String pathToReports) {
		this.pathToReports = pathToReports;
	}

	public Integer getKindReport() {
		return kindReport;
	}

	public void setKindReport(Integer kindReport) {
		this.kindReport = kindReport;
	}

	public Integer getTypeReport() {
		return typeReport;
	}

	public void setTypeReport(Integer typeReport) {
		this.typeReport = typeReport;
	}

	public Integer getLevelConfidentiality() {
		return levelConfidentiality;
	}

	public void setLevelConfidentiality(Integer levelConfidentiality) {
		this.levelConfidentiality = levelConfidentiality;
	}
}
