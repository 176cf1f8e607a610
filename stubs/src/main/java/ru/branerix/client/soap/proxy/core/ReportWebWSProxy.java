// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ReportWebWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.TuningVarSearchCriteria;
import ru.branerix.ws.objects.core.TuningVarToWeb;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ReportWebWSProxy extends UniversalListProxy {
	public ReportWebWSProxy() {
		this(null);
	}

	public ReportWebWSProxy(ServicesConnection connection) {
		super(connection, null, TuningVarToWeb.class, TuningVarSearchCriteria.class);
	}

	public SimpleObject[] getTuningVarValueToWeb(InvocationContext ctx, TuningVarSearchCriteria sc) {
		return (SimpleObject[]) call("getTuningVarValueToWeb", ctx, sc);
	}
}
