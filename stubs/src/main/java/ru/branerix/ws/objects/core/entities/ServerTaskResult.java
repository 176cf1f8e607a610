// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;
import java.util.Date;

public class ServerTaskResult implements Serializable {
	private Long id;
	private String taskName;
	private String fileName;
	private Date generatedAt;
	private Long tuningEntityId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Date getGeneratedAt() {
		return generatedAt;
	}

	public void setGeneratedAt(Date generatedAt) {
		this.generatedAt = generatedAt;
	}

	public Long getTuningEntityId() {
		return tuningEntityId;
	}

	public void setTuningEntityId(Long tuningEntityId) {
		this.tuningEntityId = tuningEntityId;
	}
}
