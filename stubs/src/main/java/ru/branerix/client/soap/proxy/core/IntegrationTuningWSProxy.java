// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the IntegrationTuningWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.IntegrationTuningSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt;
import ru.branerix.ws.proxy.UniversalListProxy;

public class IntegrationTuningWSProxy extends UniversalListProxy {
	public IntegrationTuningWSProxy() {
		this(null);
	}

	public IntegrationTuningWSProxy(ServicesConnection connection) {
		super(connection, null, IntegrationTuningExt.class, IntegrationTuningSearchCriteria.class);
	}

	public IntegrationTuning getCurrentObject(InvocationContext ctx, Long id) {
		return (IntegrationTuning) call("getCurrentObject", ctx, id);
	}

	public SearchResultList getList(InvocationContext ctx, IntegrationTuningSearchCriteria sc) {
		return (SearchResultList) call("getList", ctx, sc);
	}
}
