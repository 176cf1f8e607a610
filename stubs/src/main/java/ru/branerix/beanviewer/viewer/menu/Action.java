// Stand-in for the maker's UI framework (ru.branerix.beanviewer): one menu item; its name links it to the action of the same name in IMenu.actions.
package ru.branerix.beanviewer.viewer.menu;

public class Action {
	private String name;
	private String title;
	private Integer order;
	private boolean divider;
	private Long tag;
	private Integer oneWindow;
	private Integer separateWindow;
	private Integer copyName2Panel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public boolean isDivider() {
		return divider;
	}

	public void setDivider(boolean divider) {
		this.divider = divider;
	}

	public Long getTag() {
		return tag;
	}

	public void setTag(Long tag) {
		this.tag = tag;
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

	@Override
	public String toString() {
		return title != null ? title : String.valueOf(name);
	}
}
