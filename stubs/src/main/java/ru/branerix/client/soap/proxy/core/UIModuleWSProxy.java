// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the UIModuleWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.proxy.UniversalListProxy;

public class UIModuleWSProxy extends UniversalListProxy {
	public UIModuleWSProxy() {
		this(null);
	}

	public UIModuleWSProxy(ServicesConnection connection) {
		super(connection, null, UIModule.class, UseModulesSearchCriteria.class);
	}

	public SearchResultList getModules(InvocationContext ctx, UseModulesSearchCriteria sc) {
		return (SearchResultList) call("getModules", ctx, sc);
	}
}
