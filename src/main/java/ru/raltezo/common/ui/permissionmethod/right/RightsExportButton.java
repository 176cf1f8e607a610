/*
 * Export button: inherits RightsIOButton unchanged, so isImport keeps its default of false.
 */
package ru.raltezo.common.ui.permissionmethod.right;

public class RightsExportButton extends RightsIOButton {
}
