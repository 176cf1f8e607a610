// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a combo box of the names of the menu actions (IMenu.actions).
package ru.branerix.beanviewer.viewer.menu;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

/** The action of a MenuAction is chosen by its name (MenuAction.getBva finds it by name). */
public class ActionNameViewer<T> extends EnumerationViewer<T> {
	public ActionNameViewer(UIFactory<T> factory) {
		super(factory);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected List<?> getDirectoryItems() {
		List<String> l = new ArrayList<String>();
		for (BeanViewerAction a : IMenu.actions)
			if (a.getName() != null && !l.contains(a.getName()))
				l.add(a.getName());
		return l;
	}
}
