/*
 * Opens an already formed report from the selected list row in the viewer chosen by the report's
 * type. actionPerformed asks checkIsFormed for the item, which returns it or shows an error dialog
 * and returns null, then passes it to OkRenderButton.viewReport and repaints the parent panel.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.plugin.TypeReportViewer;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;

public class RenderReportDefaultButton extends EditorButtonInAsyncList{

	@Override
	public void actionPerformed(Object selectModel) {
		
		// Null means nothing is selected or the report is not formed, and any dialog has already
		// been shown.
		final ReportBirtDocumentUI item=checkIsFormed();
		if(item==null)return;
		OkRenderButton.viewReport(item, TypeReportViewer.getCurrentValue(item.getTypeReport()));
		((PanelContext)super.getContext().getParentContext()).getPanel().updateUI();

	}

	public void actionEditorPerformed(Object selectModel) {
		super.actionPerformed(selectModel);
	}

	
	public String getHint() {
		return "Посмотреть отчет в формате по умолчанию";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btReportViewDefault;
	}

	@SuppressWarnings("unchecked")
	public ReportBirtDocumentUI checkIsFormed(){
		if(super.getContext().getPresentator().getSelectedItems()==null || super.getContext().getPresentator().getSelectedItems().isEmpty()) return null;
		// Only the first selected row is used when several are selected.
		final ReportBirtDocumentUI item = (ReportBirtDocumentUI) super.getContext().getPresentator().getSelectedItems().get(0);   
		
		// 2 - отчет сформирован
		if (!Integer.valueOf(2).equals(item.getStateReport())){
			// A null state also fails the equals check, so it gets this message too.
			InitializedVariable.factory.runMessageEx(new ErrorMessage("Отчет '" + item.getName()+ "' \n"+" не сформирован."), new BeanViewerAction[] {new MessageOKButton()});
			return null;
		}
		return item;
	}
}
