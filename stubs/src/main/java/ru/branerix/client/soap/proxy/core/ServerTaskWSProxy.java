// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ServerTaskWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.ServerTaskSearchCriteria;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ServerTaskWSProxy extends UniversalListProxy {
	public ServerTaskWSProxy() {
		this(null);
	}

	public ServerTaskWSProxy(ServicesConnection connection) {
		super(connection, null, ServerTaskExt.class, ServerTaskSearchCriteria.class);
	}

	public ServerTask save(InvocationContext ctx, ServerTask task) {
		return (ServerTask) call("save", ctx, task);
	}
}
