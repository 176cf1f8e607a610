// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class TuningEntity implements Serializable {
	private Long id;
	private String name;
	private String className;
	private String pathToCatalogOfReport;
	private IntegrationTuningVar[] listVar;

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

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPathToCatalogOfReport() {
		return pathToCatalogOfReport;
	}

	public void setPathToCatalogOfReport(String pathToCatalogOfReport) {
		this.pathToCatalogOfReport = pathToCatalogOfReport;
	}

	public IntegrationTuningVar[] getListVar() {
		return listVar;
	}

	public void setListVar(IntegrationTuningVar[] listVar) {
		this.listVar = listVar;
	}
}
