// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the DisablingUsersWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.core.DisablingUsersSearchCriteria;
import ru.branerix.ws.objects.core.entities.ext.DisablingUsersExt;
import ru.branerix.ws.proxy.UniversalListProxy;

public class DisablingUsersWSProxy extends UniversalListProxy {
	public DisablingUsersWSProxy() {
		this(null);
	}

	public DisablingUsersWSProxy(ServicesConnection connection) {
		super(connection, null, DisablingUsersExt.class, DisablingUsersSearchCriteria.class);
	}
}
