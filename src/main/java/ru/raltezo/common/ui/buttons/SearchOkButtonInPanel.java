/*
 * Filter-apply button for embedding in a panel: it shows only an icon and a hint, has no name, and
 * overrides close to do nothing.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.ResourceStrings;

public class SearchOkButtonInPanel extends SearchOkButton {
	@Override
	public String getHint() {
		return "Применить фильтр";
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFilterApply;
	}
	
	@Override
	public void close() {}
}
