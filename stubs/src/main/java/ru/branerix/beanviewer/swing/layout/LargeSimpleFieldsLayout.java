// Stand-in for the maker's UI framework (ru.branerix.beanviewer): layout of simple fields in columns.
package ru.branerix.beanviewer.swing.layout;

import java.awt.Component;

import ru.branerix.beanviewer.core.FieldPresentation;

public class LargeSimpleFieldsLayout {
	/** Number of label/field column pairs. */
	public int getColumns() {
		return 1;
	}

	@SuppressWarnings("rawtypes")
	public void setFocusOnComponent(FieldPresentation fp) {
		if (fp != null && fp.getViewer() != null) {
			Object c = fp.getViewer().getComponent(false, false);
			if (c instanceof Component)
				((Component) c).requestFocusInWindow();
		}
	}
}
