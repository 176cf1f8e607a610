// Stand-in for the maker's UI framework (ru.branerix.beanviewer): warning message.
package ru.branerix.beanviewer.dialog;

import javax.swing.JOptionPane;

public class WarningMessage extends Message {
	public WarningMessage(String text) {
		super("Предупреждение", text);
	}

	public WarningMessage(String title, String[] lines) {
		super(title, lines);
	}

	@Override
	public int getKind() {
		return JOptionPane.WARNING_MESSAGE;
	}
}
