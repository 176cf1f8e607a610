// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ViewedReportWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.ViewedReport;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ViewedReportWSProxy extends UniversalListProxy {
	public ViewedReportWSProxy() {
		this(null);
	}

	public ViewedReportWSProxy(ServicesConnection connection) {
		super(connection, null, ViewedReport.class, CommonSearchCriteria.class);
	}

	public ViewedReport save(InvocationContext ctx, ViewedReport vr) {
		return (ViewedReport) call("save", ctx, vr);
	}
}
