/*
 * Report button that stops when checkIsFormed returns null and otherwise passes the click to
 * actionEditorPerformed, with a fixed hint and icon.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import ru.raltezo.common.core.ResourceStrings;

public class RenderReportButton extends RenderReportDefaultButton {

	@Override
	public void actionPerformed(Object message) {
		if (checkIsFormed() == null)
			return;
		
		actionEditorPerformed(message);
	}

	@Override
	public String getHint() {
		return "Посмотреть отчет";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btReportView;
	}


}
