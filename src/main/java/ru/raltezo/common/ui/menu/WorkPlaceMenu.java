/*
 * A menu node bean for the IMenu contract that holds an id, name, order, divider flag, and lists
 * of actions and submenus. Nodes made by the instance factory draw ids from one class-wide
 * counter, while the static factory takes an explicit id and leaves the counter alone.
 */
package ru.raltezo.common.ui.menu;

import java.util.List;

import ru.branerix.beanviewer.viewer.menu.Action;
import ru.branerix.beanviewer.viewer.menu.IMenu;

public class WorkPlaceMenu extends IMenu {

	/**
	 * Each call adds 10 to the shared counter before assigning it, so successive submenus get ids
	 * 10, 20, 30 and so on, across all instances in the class loader.
	 */
	public IMenu createSubmenu() {
		WorkPlaceMenu ret = new WorkPlaceMenu();
		id_seq = id_seq+10;
		ret.id = id_seq;
		return ret;
	}

	/**
	 * This factory does not advance id_seq, so its ids are independent of the generated sequence.
	 */
	public static IMenu createSubmenu(String name, Long id) {
		WorkPlaceMenu ret = new WorkPlaceMenu();
		ret.id = id;
		ret.setName(name);
		return ret;
	}

	/**
	 * A static counter that is never reset, so it keeps growing for the life of the class.
	 */
	private static Long id_seq = 0L;

	Long id;
	List<Action> actions;
	String name;
	/**
	 * Defaults to 0, so getOrder never returns null unless setOrder(null) is called.
	 */
	Integer order = 0;
	List<IMenu> submenus;

	@Override
	public List<Action> getActions() {
		return actions;
	}

	public Long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public Integer getOrder() {
		return order;
	}

	@Override
	public List<IMenu> getSubmenus() {
		return submenus;
	}

	@Override
	public void setActions(List<Action> actions) {
		this.actions = actions;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setOrder(Integer order) {
		this.order = order;
	}

	@Override
	public void setSubmenus(List<IMenu> submenus) {
		this.submenus = submenus;
	}

	public void setId(Long id) {
		this.id = id;
	}


	private boolean divider;
	
	public boolean isDivider() {
		return divider;
	}

	public void setDivider(boolean divider) {
		this.divider = divider;
	}
}
