/*
 * Cancel button labelled Выход. It keeps Cancel's icon and its lack of a hot key.
 */
package ru.raltezo.common.ui.buttons;

public class ExitButton extends Cancel {
	public String getName() {
		return "Выход";
	}
}
