/*
 * Opens a page listing the users and groups tied to a workplace for the report selected in the
 * presenter, and does nothing when nothing is selected.
 */
package ru.raltezo.common.report;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.entities.ReportTuning;

public class ReportForOwnerButton extends BeanViewerAction<ViewerContext>{

	public void actionPerformed(Object message)
	{
		if(getContext().getPresentator().getSelectedItems() == null
				|| getContext().getPresentator().getSelectedItems().isEmpty()) return; 
		
		// Only the first selected item is used, and it must be a ReportTuning or the cast throws.
		ReportTuning currentRT = (ReportTuning) getContext().getPresentator().getSelectedItems().get(0);		
					
		ListOfOwnersAnReport list = new ListOfOwnersAnReport(currentRT);
		getContext().getPresentator().getViewer().getFactory().newPage(ListOfOwnersAnReport.class,
				ListOfOwnersAnReport.class, list, getContext(),
				"assignment");
	}
	
	public String getHint()
	{
		return "Список пользователей/групп с привязкой к РМ";
	}
	
	@Override
	public String getIcon(){
		return ResourceStrings.btReportForOwner;
	}
}
