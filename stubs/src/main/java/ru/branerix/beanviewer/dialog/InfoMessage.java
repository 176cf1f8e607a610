// Stand-in for the maker's UI framework (ru.branerix.beanviewer): info message.
package ru.branerix.beanviewer.dialog;

import javax.swing.JOptionPane;

public class InfoMessage extends Message {
	public InfoMessage(String text) {
		super("Информация", text);
	}

	public InfoMessage(String title, String[] lines) {
		super(title, lines);
	}

	@Override
	public int getKind() {
		return JOptionPane.INFORMATION_MESSAGE;
	}
}
