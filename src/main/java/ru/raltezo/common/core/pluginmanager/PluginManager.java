/*
 * Loads a plugin by name. It searches the plugins web service through a proxy, takes the first
 * matching record, loads that record's main class with a DBClassLoader whose parent is this
 * class's own loader, and returns a new instance. The manager is a lazily created singleton.
 */
package ru.raltezo.common.core.pluginmanager;

import java.lang.reflect.InvocationTargetException;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.classloader.DBClassLoader;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.entities.Plugins;

public class PluginManager {

	private PluginManager() {
		super();
	}

	private static PluginManager pm = null;

	public static PluginManager getInstance() {
		if (pm == null) {
			pm = new PluginManager();
		}
		return pm;
	}

	/**
	 * Empty page key passed to InitializedVariable.getContext, both for the search and for the
	 * class loader.
	 */
	String keyPage = "";

	@SuppressWarnings("unchecked")
	public <T> T  getPluginInstance(String pluginName)
			throws ClassNotFoundException, SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException {
		PluginsWSProxy proxy = CurrentProxyFactory
				.getProxy(Plugins.class);
		PluginsSearchCriteria sc = new PluginsSearchCriteria();
		sc.setName(pluginName);
		SearchResultList sr = proxy.getPlugins(
				InitializedVariable.getContext(keyPage), sc);
		// Returns null rather than throwing when nothing matches, so callers must check the
		// result.
		if (sr == null || sr.getObjList() == null
				|| sr.getObjList().length == 0)
			return null;
		Plugins plugin = (Plugins) sr.getObjList()[0];
		// главный класс плагина грузится из базы через собственный загрузчик
		DBClassLoader dbcl = new DBClassLoader(
				InitializedVariable.getContext(keyPage), proxy, plugin,
				getClass().getClassLoader());
		String mainClass = plugin.getMainClass();
		Class cl = Class.forName(mainClass, true, dbcl);
		// The main class needs a public no-argument constructor. The cast to T is unchecked, so a
		// wrong type only fails with ClassCastException where the caller uses the result.
		return (T) cl.getConstructor().newInstance();
	}

}
