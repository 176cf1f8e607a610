/*
 * A plain menu node bean that holds an id, name, order, divider flag, and its own lists of actions
 * and submenus for the viewer's IMenu contract. The static factory names the node and sets its id
 * to 0, while the instance factory returns a blank node.
 */
package ru.raltezo.common.ui.menu;

import java.util.List;

import ru.branerix.beanviewer.viewer.menu.Action;
import ru.branerix.beanviewer.viewer.menu.IMenu;

public class UserWPMenu extends IMenu {

	/**
	 * The node it returns has a null id and name, unlike the static factory below.
	 */
	public IMenu createSubmenu() {
		return new UserWPMenu();
	}

	public static IMenu createSubmenu(String name) {
		UserWPMenu ret = new UserWPMenu();
		ret.id = 0L;
		ret.setName(name);
		return ret;
	}
	

	/**
	 * Left null by the instance factory; set to 0 by the static factory.
	 */
	Long id;
	List<Action> actions;
	String name;
	/**
	 * No default, so it stays null until setOrder is called.
	 */
	Integer order;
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

	
	/**
	 * Marks the node as a separator entry; false by default.
	 */
	private boolean divider;
	
	public boolean isDivider() {
		return divider;
	}

	public void setDivider(boolean divider) {
		this.divider = divider;
	}
	
	
	
}
