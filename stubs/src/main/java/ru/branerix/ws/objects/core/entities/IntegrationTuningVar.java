// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class IntegrationTuningVar implements Serializable {
	private Long id;
	private Integer npp;
	private String varname;
	private String title;
	private Integer typeVar;
	private Integer visible;
	private String valueParam;
	private String paramToScreen;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNpp() {
		return npp;
	}

	public void setNpp(Integer npp) {
		this.npp = npp;
	}

	public String getVarname() {
		return varname;
	}

	public void setVarname(String varname) {
		this.varname = varname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getTypeVar() {
		return typeVar;
	}

	public void setTypeVar(Integer typeVar) {
		this.typeVar = typeVar;
	}

	public Integer getVisible() {
		return visible;
	}

	public void setVisible(Integer visible) {
		this.visible = visible;
	}

	public String getValueParam() {
		return valueParam;
	}

	public void setValueParam(String valueParam) {
		this.valueParam = valueParam;
	}

	public String getParamToScreen() {
		return paramToScreen;
	}

	public void setParamToScreen(String paramToScreen) {
		this.paramToScreen = paramToScreen;
	}
}
