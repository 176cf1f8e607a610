// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the WorkPlaceUserLinkWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.UserWorkPlace;
import ru.branerix.ws.objects.core.WorkPlaceUserLinkSearchCriteria;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;
import ru.branerix.ws.proxy.UniversalListProxy;

public class WorkPlaceUserLinkWSProxy extends UniversalListProxy {
	public WorkPlaceUserLinkWSProxy() {
		this(null);
	}

	public WorkPlaceUserLinkWSProxy(ServicesConnection connection) {
		super(connection, null, WorkPlaceUserLink.class, WorkPlaceUserLinkSearchCriteria.class);
	}

	public UserWorkPlace[] getUserWorkPlaces4User(InvocationContext ctx, Long userId) {
		return (UserWorkPlace[]) call("getUserWorkPlaces4User", ctx, userId);
	}
}
