// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the App2WorkPlaceWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.proxy.UniversalListProxy;

public class App2WorkPlaceWSProxy extends UniversalListProxy {
	public App2WorkPlaceWSProxy() {
		this(null);
	}

	public App2WorkPlaceWSProxy(ServicesConnection connection) {
		super(connection, null, App2WorkPlace.class, App2WorkPlaceSearchCriteria.class);
	}

	public SearchResultList getApp2WorkPlaceList(InvocationContext ctx, App2WorkPlaceSearchCriteria sc) {
		return (SearchResultList) call("getApp2WorkPlaceList", ctx, sc);
	}

	public String[] getApp2WorkPlaceRuntimeList(InvocationContext ctx, App2WorkPlaceSearchCriteria sc) {
		return (String[]) call("getApp2WorkPlaceRuntimeList", ctx, sc);
	}
}
