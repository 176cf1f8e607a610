/*
 * Subclasses OKDirectoryList and passes getObject through to it unchanged.
 */
package ru.raltezo.common.ui.directories;

import ru.branerix.beanviewer.viewer.OKDirectoryList;

public class OKDirectoryAsyncList extends OKDirectoryList {

	@Override
	public Object getObject() {
		return super.getObject();
	}
}
