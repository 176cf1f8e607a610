// Stand-in for the maker's UI framework (ru.branerix.beanviewer): error message.
package ru.branerix.beanviewer.dialog;

import javax.swing.JOptionPane;

public class ErrorMessage extends Message {
	public ErrorMessage(String text) {
		super("Ошибка", text);
	}

	public ErrorMessage(String title, String[] lines) {
		super(title, lines);
	}

	@Override
	public int getKind() {
		return JOptionPane.ERROR_MESSAGE;
	}
}
