// Stand-in for the maker's UI framework (ru.branerix.beanviewer): multi-line text area.
package ru.branerix.beanviewer.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

@SuppressWarnings("unchecked")
public class TextViewer<T> extends FieldViewer<T> {
	private final JTextArea area = new JTextArea(5, 30);
	private final JScrollPane scroll = new JScrollPane(area);
	private String shown = "";

	public TextViewer(UIFactory<T> factory) {
		super(factory);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!area.getText().equals(shown)) {
					shown = area.getText();
					fireChange();
				}
			}
		});
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) scroll;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		shown = value == null ? "" : value.toString();
		area.setText(shown);
	}

	@Override
	public Object getValue() {
		return super.getValue() == null && area.getText().isEmpty() ? null : area.getText();
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		area.setEditable(editable);
	}

	@Override
	public int getShape() {
		return 1;
	}
}
