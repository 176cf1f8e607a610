/*
 * Import button: its constructor switches the inherited isImport flag to true.
 */
package ru.raltezo.common.ui.permissionmethod.right;

public class RightsImportButton extends RightsIOButton {

	public RightsImportButton()
	{
		isImport = true;
	}
}
