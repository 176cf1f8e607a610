// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the menu tree built from an IMenu, ordered by order.
package ru.branerix.beanviewer.viewer.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Menu {
	private Long id;
	private String name;
	private Integer orderNode;
	private Menu parent;
	private List<Menu> children = new ArrayList<Menu>();
	private List<MenuAction> actions = new ArrayList<MenuAction>();

	public Menu() {
	}

	public Menu(IMenu root) {
		this(root, null);
	}

	private Menu(IMenu m, Menu parent) {
		this.parent = parent;
		id = m.getId();
		name = m.getName();
		orderNode = m.getOrder();
		if (m.getSubmenus() != null) {
			List<IMenu> subs = new ArrayList<IMenu>(m.getSubmenus());
			Collections.sort(subs, new Comparator<IMenu>() {
				public int compare(IMenu a, IMenu b) {
					return Integer.compare(order(a.getOrder()), order(b.getOrder()));
				}
			});
			for (IMenu s : subs)
				children.add(new Menu(s, this));
		}
		if (m.getActions() != null) {
			for (Action a : m.getActions())
				actions.add(a instanceof MenuAction ? (MenuAction) a : new MenuAction(a));
			Collections.sort(actions, new Comparator<MenuAction>() {
				public int compare(MenuAction a, MenuAction b) {
					return Integer.compare(order(a.getOrder()), order(b.getOrder()));
				}
			});
		}
	}

	private static int order(Integer o) {
		return o == null ? 0 : o;
	}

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

	public Integer getOrderNode() {
		return orderNode;
	}

	public void setOrderNode(Integer orderNode) {
		this.orderNode = orderNode;
	}

	public Menu getParent() {
		return parent;
	}

	public void setParent(Menu parent) {
		this.parent = parent;
	}

	public List<Menu> getChildren() {
		return children;
	}

	public void setChildren(List<Menu> children) {
		this.children = children;
	}

	public List<MenuAction> getActions() {
		return actions;
	}

	public void setActions(List<MenuAction> actions) {
		this.actions = actions;
	}

	@Override
	public String toString() {
		return String.valueOf(name);
	}
}
