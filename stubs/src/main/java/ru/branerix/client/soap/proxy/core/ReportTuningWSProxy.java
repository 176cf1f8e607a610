// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ReportTuningWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ReportTuningWSProxy extends UniversalListProxy {
	public ReportTuningWSProxy() {
		this(null);
	}

	public ReportTuningWSProxy(ServicesConnection connection) {
		super(connection, null, ReportTuningExt.class, ReportTuningSearchCriteria.class);
	}

	public ReportTuning getCurrentObject(InvocationContext ctx, Long id) {
		return (ReportTuning) call("getCurrentObject", ctx, id);
	}

	public SearchResultList getList(InvocationContext ctx, ReportTuningSearchCriteria sc) {
		return (SearchResultList) call("getList", ctx, sc);
	}

	public ReportTuning save(InvocationContext ctx, ReportTuning tuning) {
		return (ReportTuning) call("save", ctx, tuning);
	}
}
