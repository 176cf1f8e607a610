// Stand-in for the maker's UI framework (ru.branerix.beanviewer): masked text field (value String).
package ru.branerix.beanviewer.viewer.simple;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import ru.branerix.beanviewer.core.DefaultViewer;
import ru.branerix.beanviewer.core.UIFactory;

public class PasswordViewer<T> extends DefaultViewer<T> {
	public PasswordViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	protected JTextField createField() {
		return new JPasswordField(15);
	}

	@Override
	public Object getValue() {
		return new String(((JPasswordField) text).getPassword());
	}
}
