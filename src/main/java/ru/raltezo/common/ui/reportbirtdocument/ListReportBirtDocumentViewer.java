/*
 * Page list viewer that lets the superclass create the table model on the first getTM call and
 * then attaches a report-document extended object to it; later calls reuse that model.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.table.TableWithModel;
import ru.branerix.beanviewer.viewer.list.pagelistviewer.PageListViewer;

public class ListReportBirtDocumentViewer<T> extends PageListViewer<T> {

	public ListReportBirtDocumentViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public TableWithModel<T> getTM() {
		if (tm == null) {
			super.getTM();
			tm.setExtendedObject(new WorkReportBirtDocumentExtendedObject<T>(tm, this));
		}
		return tm;
	}
}
