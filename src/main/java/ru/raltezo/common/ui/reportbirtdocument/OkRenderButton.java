/*
 * OK button that renders the edited report document in the format its report type maps to. It
 * opens the returned address in the desktop browser, records the view, refreshes the enclosing
 * panel and closes. viewReport is static and also accepts a ReportBirtDocument entity.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.TypeReportViewer;
import ru.raltezo.common.ui.buttons.OkWithoutSave;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentWSProxy;
import ru.branerix.client.soap.proxy.core.ViewedReportWSProxy;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.ViewedReport;

public class OkRenderButton extends OkWithoutSave {

	@Override
	public void actionPerformed(Object message) {

		getContext().getPanel().updateMainObject();

		ReportBirtDocumentUI docum = (ReportBirtDocumentUI) getContext().getObject();

		String formatDoc = TypeReportViewer.getCurrentValue(docum.getTypeReport());

		// A null or blank format shows an error message and closes without rendering.
		if (formatDoc == null || formatDoc.trim().equals("")) {
			InitializedVariable.factory.runMessageEx(new ErrorMessage("Не определен формат вывода отчета"), new BeanViewerAction[] { new MessageOKButton() });
			close();
			return;
		}

		viewReport(docum, formatDoc);

		((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).getPanel().updateUI();

		close();

	}

	public static void viewReport(Object docum, String formatDoc) {

		// Objects of other types, or documents without an id, return without contacting the
		// service.
		Long documId = null;
		if (docum instanceof ReportBirtDocumentUI)
			documId = ((ReportBirtDocumentUI) docum).getId();
		if (docum instanceof ReportBirtDocument)
			documId = ((ReportBirtDocument) docum).getId();

		if (documId == null)
			return;

		ViewedReportWSProxy viewedReportWSProxy = CurrentProxyFactory.getProxy(ViewedReport.class);
		
		ReportBirtDocumentWSProxy documentWSProxy = CurrentProxyFactory
				.getProxy(ReportBirtDocument.class);
		String url = documentWSProxy.renderReport(InitializedVariable.context, documId, formatDoc);
		URI uri = null;
		// An address that is not a valid URI is printed, and nothing is opened or recorded.
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (uri != null) {
			try {
				Desktop desktop = null;
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					desktop = Desktop.getDesktop();
				}
				// Without desktop browse support nothing opens, yet the view is still saved for
				// the current user with the current time.
				if (desktop != null) {
					desktop.browse(uri);
				}
				ViewedReport vr = new ViewedReport();
				vr.setReportId(documId);
				vr.setUserId(InitializedVariable.user.getId());
				vr.setDateViewed(new java.util.Date());
				viewedReportWSProxy.save(InitializedVariable.context, vr);
			}

			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

	}

	public String getName() {
		return "Показать";
	}

}
