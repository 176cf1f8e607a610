// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a menu source (submenus and actions) plus the global registry of menu actions.
package ru.branerix.beanviewer.viewer.menu;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

public abstract class IMenu {
	/** The actions menu items can run, matched to Action entries by getName(). */
	@SuppressWarnings("rawtypes")
	public static List<BeanViewerAction> actions = new ArrayList<BeanViewerAction>();

	public abstract String getName();

	public abstract void setName(String name);

	public abstract List<Action> getActions();

	public abstract void setActions(List<Action> actions);

	public abstract List<IMenu> getSubmenus();

	public abstract void setSubmenus(List<IMenu> submenus);

	public abstract Integer getOrder();

	public abstract void setOrder(Integer order);

	public abstract IMenu createSubmenu();

	public abstract Long getId();

	public abstract void setId(Long id);

	public abstract boolean isDivider();

	public abstract void setDivider(boolean divider);
}
