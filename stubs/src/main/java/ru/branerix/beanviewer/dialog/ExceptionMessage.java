// Stand-in for the maker's UI framework (ru.branerix.beanviewer): error message with a stack trace.
package ru.branerix.beanviewer.dialog;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;

public class ExceptionMessage extends Message {
	private final Throwable exception;

	public ExceptionMessage(String title, Throwable e) {
		super(title, e == null ? "" : String.valueOf(e.getMessage() != null ? e.getMessage() : e));
		this.exception = e;
	}

	public String getStackTrace() {
		StringWriter w = new StringWriter();
		if (exception != null)
			exception.printStackTrace(new PrintWriter(w));
		return w.toString();
	}

	@Override
	public int getKind() {
		return JOptionPane.ERROR_MESSAGE;
	}
}
