// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;

public class WorkPlace implements Serializable {
	private Long id;
	private String title;
	private Integer orderIndex;
	private Long owner_id;
	private UIModule module;
	private Integer oneWindow;
	private Integer separateWindow;
	private Integer copyName2Panel;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(Integer orderIndex) {
		this.orderIndex = orderIndex;
	}

	public Long getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(Long owner_id) {
		this.owner_id = owner_id;
	}

	public UIModule getModule() {
		return module;
	}

	public void setModule(UIModule module) {
		this.module = module;
	}

	public Integer getOneWindow() {
		return oneWindow;
	}

	public void setOneWindow(Integer oneWindow) {
		this.oneWindow = oneWindow;
	}

	public Integer getSeparateWindow() {
		return separateWindow;
	}

	public void setSeparateWindow(Integer separateWindow) {
		this.separateWindow = separateWindow;
	}

	public Integer getCopyName2Panel() {
		return copyName2Panel;
	}

	public void setCopyName2Panel(Integer copyName2Panel) {
		this.copyName2Panel = copyName2Panel;
	}

	/** Equal ids are the same record (loads of one record compare equal). */
	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof WorkPlace && id != null && id.equals(((WorkPlace) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
