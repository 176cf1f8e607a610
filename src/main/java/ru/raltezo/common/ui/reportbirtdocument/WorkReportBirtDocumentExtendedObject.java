/*
 * Colours the rows of the report journal table: a row whose report has been viewed gets a fixed
 * colour pair, and every other row keeps the base page list colouring.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import java.awt.Color;
import java.util.HashMap;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.core.table.TableWithModel;
import ru.branerix.beanviewer.viewer.list.pagelistviewer.PageListViewer;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;

public class WorkReportBirtDocumentExtendedObject<T> extends PageListViewer.PageExtendedObject<T> {
public WorkReportBirtDocumentExtendedObject(TableWithModel<T> tableWithModel,PageListViewer<T> lv) {
	super(tableWithModel,lv);
}
static HashMap<String,Color[]> mapColor=new HashMap<String,Color[]>();

@Override
public Color[] getColorForegroundBackgroundTable(Object value, int row, int column) {
	// The table row is mapped through getRowInList before the model list is indexed.
	Object obj = getTm().list.get(getRowInList(row));
	if (obj instanceof ReportBirtDocumentUI) {
		ReportBirtDocumentUI ee=(ReportBirtDocumentUI) obj;
		// 1 - отчет уже просматривался
		if (ee != null&&ee.getViewedReport()!=null&&Integer.valueOf(1).equals(ee.getViewedReport())) {
			return new Color[] {Color.decode(ResourceStrings.clLightGreen),Color.decode(ResourceStrings.clBlue)};
		}
	}
	return super.getColorForegroundBackgroundTable(value, row, column);
}
}
