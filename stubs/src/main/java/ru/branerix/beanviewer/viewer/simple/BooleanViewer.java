// Stand-in for the maker's UI framework (ru.branerix.beanviewer): check box (value Boolean, never null).
package ru.branerix.beanviewer.viewer.simple;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

@SuppressWarnings("unchecked")
public class BooleanViewer<T> extends FieldViewer<T> {
	private final JCheckBox box = new JCheckBox();

	public BooleanViewer(UIFactory<T> factory) {
		super(factory);
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireChange();
			}
		});
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) box;
	}

	@Override
	public void setValue(Object value) {
		box.setSelected(Boolean.TRUE.equals(value));
	}

	@Override
	public Object getValue() {
		return box.isSelected();
	}

	@Override
	public Class<? extends FieldViewer<T>> getTableCellViewerClass() {
		return (Class) BooleanTableCellViewer.class;
	}

	/** Table cell: a centred check box; jtf is it. */
	public static class BooleanTableCellViewer<T> extends FieldViewer<T> {
		protected T jtf;

		public BooleanTableCellViewer(UIFactory<T> factory) {
			super(factory);
			JCheckBox b = new JCheckBox();
			b.setHorizontalAlignment(SwingConstants.CENTER);
			b.setOpaque(true);
			jtf = (T) b;
		}

		@Override
		public T getComponent(boolean isSelected, boolean hasFocus) {
			getFactory().setBFColorsToComponent(jtf, isSelected);
			return jtf;
		}

		@Override
		public void setValue(Object value) {
			super.setValue(Boolean.TRUE.equals(value));
			getFactory().setCheckBoxSelected(jtf, Boolean.TRUE.equals(value));
		}

		@Override
		public Object getValue() {
			return Boolean.TRUE.equals(super.getValue());
		}
	}
}
