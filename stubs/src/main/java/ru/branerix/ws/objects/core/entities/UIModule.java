// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class UIModule implements Serializable {
	public static final Integer TYPE_USUAL = 1;
	public static final Integer TYPE_REPORT = 2;
	public static final Integer TYPE_ADDITIONAL = 3;
	public static final Integer TYPE_POPUP_MENU = 4;
	public static final Integer TYPE_REPORT_BIRT = 5;

	private Long id;
	private String name;
	private String className;
	private String keyView;
	private String description;
	private String groupName;
	private Integer type;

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

	public String getKeyView() {
		return keyView;
	}

	public void setKeyView(String keyView) {
		this.keyView = keyView;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/** Equal ids are the same record (loads of one record compare equal). */
	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof UIModule && id != null && id.equals(((UIModule) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
