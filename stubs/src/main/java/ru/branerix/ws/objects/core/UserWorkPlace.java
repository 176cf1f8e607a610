// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): data transfer object
package ru.branerix.ws.objects.core;

import java.io.Serializable;
import ru.branerix.ws.objects.core.entities.UIModule;

public class UserWorkPlace implements Serializable {
	private Long dbId;
	private Long workPlaceId;
	private String title;
	private Integer orderIndex;
	private UIModule module;
	private UserWorkPlace[] subItems;
	private Integer oneWindow;
	private Integer separateWindow;
	private Integer copyName2Panel;

	public Long getDbId() {
		return dbId;
	}

	public void setDbId(Long dbId) {
		this.dbId = dbId;
	}

	public Long getWorkPlaceId() {
		return workPlaceId;
	}

	public void setWorkPlaceId(Long workPlaceId) {
		this.workPlaceId = workPlaceId;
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

	public UIModule getModule() {
		return module;
	}

	public void setModule(UIModule module) {
		this.module = module;
	}

	public UserWorkPlace[] getSubItems() {
		return subItems;
	}

	public void setSubItems(UserWorkPlace[] subItems) {
		this.subItems = subItems;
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
}
