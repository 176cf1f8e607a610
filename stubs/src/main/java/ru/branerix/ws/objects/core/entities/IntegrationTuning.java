// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

public class IntegrationTuning extends TuningEntity {
	public static final Integer IMPORT_TYPE = 1;
	public static final Integer EXPORT_TYPE = 2;

	private String classNameIntegration;
	private Long topId;
	private String fields;
	private String fileNameMask;
	private String pathToFile;
	private String separator;
	private Integer typeCode;
	private Integer typeIntegration;

	public String getClassNameIntegration() {
		return classNameIntegration;
	}

	public void setClassNameIntegration(String classNameIntegration) {
		this.classNameIntegration = classNameIntegration;
	}

	public Long getTopId() {
		return topId;
	}

	public void setTopId(Long topId) {
		this.topId = topId;
	}

	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	public String getFileNameMask() {
		return fileNameMask;
	}

	public void setFileNameMask(String fileNameMask) {
		this.fileNameMask = fileNameMask;
	}

	public String getPathToFile() {
		return pathToFile;
	}

	public void setPathToFile(String pathToFile) {
		this.pathToFile = pathToFile;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public Integer getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(Integer typeCode) {
		this.typeCode = typeCode;
	}

	public Integer getTypeIntegration() {
		return typeIntegration;
	}

	public void setTypeIntegration(Integer typeIntegration) {
		this.typeIntegration = typeIntegration;
	}
}
