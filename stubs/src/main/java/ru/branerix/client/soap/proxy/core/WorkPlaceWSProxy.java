// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the WorkPlaceWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.UserWorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.proxy.UniversalListProxy;

public class WorkPlaceWSProxy extends UniversalListProxy {
	public WorkPlaceWSProxy() {
		this(null);
	}

	public WorkPlaceWSProxy(ServicesConnection connection) {
		super(connection, null, WorkPlace.class, CommonSearchCriteria.class);
	}

	public WorkPlace[] getToplevelWorkPlaces(InvocationContext ctx) {
		return (WorkPlace[]) call("getToplevelWorkPlaces", ctx);
	}

	public WorkPlace[] getSubWorkPlaces(InvocationContext ctx, Long ownerId) {
		return (WorkPlace[]) call("getSubWorkPlaces", ctx, ownerId);
	}

	public UserWorkPlace[] getWorkPlaces(InvocationContext ctx) {
		return (UserWorkPlace[]) call("getWorkPlaces", ctx);
	}
}
