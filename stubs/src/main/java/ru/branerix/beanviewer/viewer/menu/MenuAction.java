// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a menu item of a Menu tree, bound to its BeanViewerAction.
package ru.branerix.beanviewer.viewer.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

@SuppressWarnings("rawtypes")
public class MenuAction extends Action {
	public MenuAction() {
	}

	MenuAction(Action a) {
		setName(a.getName());
		setTitle(a.getTitle());
		setOrder(a.getOrder());
		setDivider(a.isDivider());
		setTag(a.getTag());
		setOneWindow(a.getOneWindow());
		setSeparateWindow(a.getSeparateWindow());
		setCopyName2Panel(a.getCopyName2Panel());
	}

	/** The bound action: the one of the same name in IMenu.actions (or null). */
	public BeanViewerAction getBva() {
		if (getName() != null && IMenu.actions != null)
			for (BeanViewerAction a : IMenu.actions)
				if (getName().equals(a.getName()))
					return a;
		return null;
	}
}
