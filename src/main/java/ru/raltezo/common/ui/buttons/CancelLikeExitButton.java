/*
 * Cancel button shown as an exit, with the label Выход and the form-exit icon.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.ResourceStrings;

public class CancelLikeExitButton extends Cancel {

	public String getName() {
		return "Выход";
	}

	public String getIcon() {
		return ResourceStrings.btFormExit;
	}
}
