/*
 * Checked exception with no message, cause or extra state; callers must catch or declare it.
 */
package ru.raltezo.common.core;

public class ExceptionInConstructor extends Exception {

	private static final long serialVersionUID = 8655594210276256920L;

	public ExceptionInConstructor() {
	}

}
