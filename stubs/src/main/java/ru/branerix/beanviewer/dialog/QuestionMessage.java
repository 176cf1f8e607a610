// Stand-in for the maker's UI framework (ru.branerix.beanviewer): question message.
package ru.branerix.beanviewer.dialog;

import javax.swing.JOptionPane;

public class QuestionMessage extends Message {
	public QuestionMessage(String text) {
		super("Вопрос", text);
	}

	public QuestionMessage(String title, String[] lines) {
		super(title, lines);
	}

	@Override
	public int getKind() {
		return JOptionPane.QUESTION_MESSAGE;
	}
}
