package ru.raltezo.common.ui.reportbirtdocument;

import ru.raltezo.common.core.ResourceStrings;

public class RenderReportButton extends RenderReportDefaultButton {

	@Override
	public void actionPerformed(Object arg0) {
		// Does nothing when checkIsFormed returns null; otherwise goes on to the editor action.
		if (checkIsFormed() == null)
			return;
		
		actionEditorPerformed(arg0);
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
