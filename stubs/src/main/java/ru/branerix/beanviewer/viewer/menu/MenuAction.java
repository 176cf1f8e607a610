// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a menu item of a Menu tree, bound to its BeanViewerAction.
package ru.branerix.beanviewer.viewer.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

@SuppressWarnings("rawtypes")
public class MenuAction extends Action {
	private BeanViewerAction bva;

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

	/** The bound action; when none was set, the one of the same name in IMenu.actions (or null). */
	public BeanViewerAction getBva() {
		if (bva == null && getName() != null && IMenu.actions != null)
			for (BeanViewerAction a : IMenu.actions)
				if (getName().equals(a.getName()))
					return a;
		return bva;
	}

	/** Choosing an action also names the item after it. */
	public void setBva(BeanViewerAction bva) {
		this.bva = bva;
		if (bva != null)
			setName(bva.getName());
	}
}
