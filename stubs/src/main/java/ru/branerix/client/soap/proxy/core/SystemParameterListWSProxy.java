// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the SystemParameterListWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.proxy.UniversalListProxy;

public class SystemParameterListWSProxy extends UniversalListProxy {
	public SystemParameterListWSProxy() {
		this(null);
	}

	public SystemParameterListWSProxy(ServicesConnection connection) {
		super(connection, null, SystemParameterList.class, CommonSearchCriteria.class);
	}

	public SystemParameterList getWorkPlaceParameters(InvocationContext ctx, Long ownerId, Long workplaceId) {
		return (SystemParameterList) call("getWorkPlaceParameters", ctx, ownerId, workplaceId);
	}

	public String getWorkPlaceRuntimeParameters(InvocationContext ctx, Long workplaceId) {
		return (String) call("getWorkPlaceRuntimeParameters", ctx, workplaceId);
	}

	public String getVisualisationParameters(InvocationContext ctx, String key) {
		return (String) call("getVisualisationParameters", ctx, key);
	}

	public String[] getVisualisationParametersList(InvocationContext ctx, String[] keys) {
		return (String[]) call("getVisualisationParametersList", ctx, keys);
	}

	public void saveVisualisationParameters(InvocationContext ctx, String key, String value) {
		call("saveVisualisationParameters", ctx, key, value);
	}

	public void saveVisualisationParametersList(InvocationContext ctx, String[] keys, String[] values) {
		call("saveVisualisationParametersList", ctx, keys, values);
	}
}
