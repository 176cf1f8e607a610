/*
 * Action whose click does nothing; it carries the ".rptdesignimport" extension constant for
 * subclasses and this package.
 */
package ru.raltezo.common.report;

import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class XMLButton extends BeanViewerAction<ViewerContext>{
	protected static final String EXTENSION = ".rptdesignimport";

	@Override
	public void actionPerformed(Object event) {
	}

}
