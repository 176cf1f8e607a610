// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a field change action.
package ru.branerix.beanviewer.core;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/** Run on every value change of its field; initializing is true while the page is being filled. */
public abstract class ActionCalculatedObject extends BeanViewerAction<ViewerContext> {
	protected boolean initializing;

	public void setInitializing(boolean initializing) {
		this.initializing = initializing;
	}
}
