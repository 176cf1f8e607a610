// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the ServerTaskResultWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.ServerTaskResultSearchCriteria;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;
import ru.branerix.ws.proxy.UniversalListProxy;

public class ServerTaskResultWSProxy extends UniversalListProxy {
	public ServerTaskResultWSProxy() {
		this(null);
	}

	public ServerTaskResultWSProxy(ServicesConnection connection) {
		super(connection, null, ServerTaskResult.class, ServerTaskResultSearchCriteria.class);
	}

	public String getURLFromName(InvocationContext ctx, String fileName) {
		return (String) call("getURLFromName", ctx, fileName);
	}

	public void deleteFile(InvocationContext ctx, String fileName) {
		call("deleteFile", ctx, fileName);
	}
}
