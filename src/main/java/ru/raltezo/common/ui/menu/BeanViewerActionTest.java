/*
 * Action named "test" that opens a new page for the panel's current object, with the page typed by
 * that object's runtime class.
 */
package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class BeanViewerActionTest<T> extends BeanViewerAction<PanelContext> {

	@Override
	public String getName() {
		return "test";
	}

	@Override
	public void actionPerformed(Object message) {
		System.out.println(getContext().getObject());
		Object o = getContext().getObject();
		// The new page's context holds the same object and links back to this panel's context as
		// its parent.
		ViewerContext vc = new ViewerContext();
		vc.setObject(o);
		vc.setParentContext(getContext());
		getContext().getPanel().getFactory().newPage(o.getClass(), o.getClass(), o, vc);
	}
	
}
