// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a combo box of a fixed list of choices (getDirectoryItems), read anew for each viewer.
package ru.branerix.beanviewer.viewer.simple;

import ru.branerix.beanviewer.core.UIFactory;

public class EnumerationViewer<T> extends BaseDirectoryViewer<T> {
	public EnumerationViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	boolean cacheItems() {
		return false;
	}
}
