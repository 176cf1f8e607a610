// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the PluginsWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.proxy.UniversalListProxy;

public class PluginsWSProxy extends UniversalListProxy {
	public PluginsWSProxy() {
		this(null);
	}

	public PluginsWSProxy(ServicesConnection connection) {
		super(connection, null, Plugins.class, PluginsSearchCriteria.class);
	}

	public SearchResultList getPlugins(InvocationContext ctx, PluginsSearchCriteria sc) {
		return (SearchResultList) call("getPlugins", ctx, sc);
	}

	public Plugins importPlugin(InvocationContext ctx, String name, byte[] jar) {
		return (Plugins) call("importPlugin", ctx, name, jar);
	}

	public Plugins importBinaryPlugin(InvocationContext ctx, Plugins plugin, byte[] data) {
		return (Plugins) call("importBinaryPlugin", ctx, plugin, data);
	}

	public byte[] getClassDataOfName(InvocationContext ctx, String className, Long pluginId) {
		return (byte[]) call("getClassDataOfName", ctx, className, pluginId);
	}

	public SimpleObject[] testVersionRptDesign(InvocationContext ctx, PluginsSearchCriteria sc) {
		return (SimpleObject[]) call("testVersionRptDesign", ctx, sc);
	}
}
