/*
 * Table cell form of the integer-backed boolean viewer that accepts both Integer and Long values:
 * 1 or 1L gives a checked cell, and getValue reports 1 or 0.
 */
package ru.raltezo.common.ui;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.BooleanViewer;

public class BooleanFRCTableCellViewer<T> extends BooleanViewer.BooleanTableCellViewer<T> {

	public BooleanFRCTableCellViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public Object getValue() {
		return ((Boolean) super.getValue()) ? 1 : 0;
	}


	@Override
	public void setValue(Object value) {
		if (value instanceof Integer) {
			super
					.setValue(value == null ? value
							: ((Integer) value).equals(1));
		} else if (value instanceof Long) {
			super
					.setValue(value == null ? value
							: ((Long) value).equals(1L));

		} else {
			// Null also lands here, since instanceof fails for null, and shows as unchecked, as
			// does any other type such as a String.
			super.setValue(false);
		}
	}
}
