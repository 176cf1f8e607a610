// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the TuningWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.TuningEntity;
import ru.branerix.ws.proxy.UniversalListProxy;

public class TuningWSProxy extends UniversalListProxy {
	public TuningWSProxy() {
		this(null);
	}

	public TuningWSProxy(ServicesConnection connection) {
		super(connection, null, TuningEntity.class, CommonSearchCriteria.class);
	}

	public TuningEntity getCurrentObject(InvocationContext ctx, Long id) {
		return (TuningEntity) call("getCurrentObject", ctx, id);
	}
}
