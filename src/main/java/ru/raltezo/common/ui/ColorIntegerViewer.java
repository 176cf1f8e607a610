/*
 * Edits a colour held as a packed RGB int: setValue builds a java.awt.Color from the Integer, and
 * getValue returns Color.getRGB(), with null kept as null both ways. The nested cell viewer
 * repeats the same conversion for tables, and getTableCellViewerClass points lists at it.
 */
package ru.raltezo.common.ui;

import java.awt.Color;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.ColorViewer;

public class ColorIntegerViewer<T> extends ColorViewer<T> {

	public static class ColorIntegerTableCellViewer<T> extends ColorTableCellViewer<T> {

		public ColorIntegerTableCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public Object getValue() {
			Object color = super.getValue();
			if (color != null) {
				return ((Color) color).getRGB();
			}
			return null;
		}

		@Override
		public void setValue(Object value) {
			if (value == null) {
				super.setValue(value);
			} else {
				super.setValue(new Color((Integer) value));
			}
		}
	}

	public ColorIntegerViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public Object getValue() {
		Object color = super.getValue();
		if (color != null) {
			return ((Color) color).getRGB();
		}
		return null;
	}

	@Override
	public void setValue(Object value) {
		if (value == null) {
			super.setValue(value);
		} else {
			// new Color(int) ignores the top byte and sets alpha to 255, so a value comes back
			// with alpha set, e.g. 16711680 (0x00FF0000) is read back as -65536 (0xFFFF0000).
			super.setValue(new Color((Integer) value));
		}
	}

	public Class<? extends FieldViewer<T>> getTableCellViewerClass() {
		return (Class) ColorIntegerTableCellViewer.class;
	}

}
