// Stand-in for the maker's UI framework (ru.branerix.beanviewer): receives the top-level menu components built from a Menu.
package ru.branerix.beanviewer.viewer.menu;

import java.util.List;

public interface MenuAcceptor<T> {
	void setMenu(List<T> menus);
}
