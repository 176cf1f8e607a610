// Stand-in for the maker's UI framework (ru.branerix.beanviewer): read-only multi-line text.
package ru.branerix.beanviewer.swing.viewers;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

@SuppressWarnings("unchecked")
public class SimpleTextViewer<T> extends FieldViewer<T> {
	private final JTextArea area = new JTextArea();

	public SimpleTextViewer(UIFactory<T> factory) {
		super(factory);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setOpaque(false);
		area.setBorder(BorderFactory.createEmptyBorder());
		area.setFocusable(false);
		area.setMinimumSize(new java.awt.Dimension(10, 10));
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) area;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		area.setText(value == null ? "" : value.toString());
	}

	@Override
	public void setEditable(boolean editable) {
	}
}
