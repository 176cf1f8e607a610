// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ReportBirtDocumentUIWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ReportBirtDocumentUIWSProxy extends UniversalListProxy {
	public ReportBirtDocumentUIWSProxy() {
		this(null);
	}

	public ReportBirtDocumentUIWSProxy(ServicesConnection connection) {
		super(connection, null, ReportBirtDocumentUI.class, ReportBirtDocumentSearchCriteria.class);
	}

	public SearchResultList getList(InvocationContext ctx, ReportBirtDocumentSearchCriteria sc) {
		return (SearchResultList) call("getList", ctx, sc);
	}
}
