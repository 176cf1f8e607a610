/*
 * Reports problems to the user through the UI factory that InitializedVariable holds under
 * keyPage, and to standard error. For exceptions, a dialog is shown only when showDialog is set
 * (it starts false), and the stack trace is printed only when translateToSystemErr is set (it
 * starts true). The string overloads always show a dialog with a single OK button.
 */
package ru.raltezo.common.client.application;

import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.ExceptionMessage;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

public class ErrorHandler {

	public static boolean translateToSystemErr = true;

	public static boolean showDialog = false;

	/**
	 * Every call looks up the factory with this same key, so a factory must be registered under it
	 * before any dialog can be shown.
	 */
	static String keyPage = "";

	public static void error(Exception e) {
		error(e, "Ошибка в программе");
	}

	public static void error(Exception e, String title) {
		if (showDialog) {
			InitializedVariable.getFactory(keyPage).runMessageEx(new ExceptionMessage(title, e), new BeanViewerAction[] { new MessageOKButton() });
		}
		if (translateToSystemErr) {
			e.printStackTrace();
		}
	}

	public static void error(String title, String... message) {
		InitializedVariable.getFactory(keyPage).runMessageEx(new ErrorMessage(title, message), new BeanViewerAction[] { new MessageOKButton() });
	}

	public static void info(String title, String... message) {
		InitializedVariable.getFactory(keyPage).runMessageEx(new InfoMessage(title, message), new BeanViewerAction[] { new MessageOKButton() });
	}

}
