/*
 * Boolean viewer for fields stored as Integer 1 or 0, converting on both reads and writes; in
 * tables it hands cells to BooleanFRCInDocListViewer.
 */
package ru.raltezo.common.ui;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.BooleanViewer;

public class BooleanFRCViewer<T> extends BooleanViewer<T> {

	public Class getTableCellViewerClass() {
		return BooleanFRCInDocListViewer.class;
	}

	public BooleanFRCViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public Object getValue() {
		return ((Boolean) super.getValue()) ? 1 : 0;
	}

	@Override
	public void setValue(Object value) {
		// For example, 1 checks the box, while 0 or 2 leaves it clear.
		super.setValue(value == null ? value : ((Integer) value).equals(1));
	}

}
