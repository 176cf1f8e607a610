// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ReportBirtDocumentWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ReportBirtDocumentWSProxy extends UniversalListProxy {
	public ReportBirtDocumentWSProxy() {
		this(null);
	}

	public ReportBirtDocumentWSProxy(ServicesConnection connection) {
		super(connection, null, ReportBirtDocument.class, ReportBirtDocumentSearchCriteria.class);
	}

	public SearchResultList getList(InvocationContext ctx, ReportBirtDocumentSearchCriteria sc) {
		return (SearchResultList) call("getList", ctx, sc);
	}

	public ReportBirtDocument save(InvocationContext ctx, ReportBirtDocument doc) {
		return (ReportBirtDocument) call("save", ctx, doc);
	}

	public String renderReport(InvocationContext ctx, Long documentId, String format) {
		return (String) call("renderReport", ctx, documentId, format);
	}

	public void delete(InvocationContext ctx, Long documentId) {
		call("delete", ctx, documentId);
	}
}
