// Stand-in for the maker's UI framework (ru.branerix.beanviewer): colour swatch button with a chooser.
package ru.branerix.beanviewer.viewer.simple;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

/** Value: a java.awt.Color or null. */
@SuppressWarnings("unchecked")
public class ColorViewer<T> extends FieldViewer<T> {
	private final JButton button = new JButton(" ");
	private Color color;

	public ColorViewer(UIFactory<T> factory) {
		super(factory);
		button.setPreferredSize(new Dimension(60, 20));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color c = JColorChooser.showDialog(button, "Цвет", color);
				if (c != null) {
					show(c);
					fireChange();
				}
			}
		});
	}

	private void show(Color c) {
		color = c;
		button.setBackground(c);
		button.setText(c == null ? "-" : " ");
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) button;
	}

	@Override
	public void setValue(Object value) {
		show(value instanceof Color ? (Color) value : null);
	}

	@Override
	public Object getValue() {
		return color;
	}

	@Override
	public Class<? extends FieldViewer<T>> getTableCellViewerClass() {
		return (Class) ColorTableCellViewer.class;
	}

	/** Table cell painted in the colour. */
	public static class ColorTableCellViewer<T> extends FieldViewer<T> {
		private final JLabel label = new JLabel();

		public ColorTableCellViewer(UIFactory<T> factory) {
			super(factory);
			label.setOpaque(true);
		}

		@Override
		public T getComponent(boolean isSelected, boolean hasFocus) {
			return (T) label;
		}

		@Override
		public void setValue(Object value) {
			super.setValue(value);
			label.setBackground(value instanceof Color ? (Color) value : null);
		}
	}
}
