package ru.raltezo.common.core;

/**
 * Класс, для обознячения разделителя в список обработки событий
 * 
 *
 */
public class DividerAction {

	/**
	 * Registered under "---" as the divider entry in ApplicationHelper. It holds no state.
	 */
	public DividerAction() {

	}

}
