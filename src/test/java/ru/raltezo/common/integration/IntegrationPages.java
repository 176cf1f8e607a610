/*
 * Helpers shared by the integration tests. They read names out of a page list of TuningEntity
 * rows, build a Match on a row's name, and upload the two example plugins once per JVM through the
 * plugins proxy, caching them by name in a static map.
 */
package ru.raltezo.common.integration;

import static ru.raltezo.common.Pages.pluginJar;
import static ru.raltezo.common.Pages.rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.Pages.Match;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.TuningEntity;

/** The settings lists by name (tests of J38, J39), and the example plugins of src/test/plugins. */
class IntegrationPages {

	/**
	 * Null until the first plugin() call, which fills both entries at once while holding the class
	 * lock.
	 */
	private static Map<String, Plugins> plugins;

	static List<String> names(String property) {
		List<String> l = new ArrayList<String>();
		for (Object o : rows(property))
			l.add(((TuningEntity) o).getName());
		return l;
	}

	static Match named(final String name) {
		// Each row is cast to TuningEntity, so this Match only suits lists of such rows.
		return o -> name.equals(((TuningEntity) o).getName());
	}

	/** The example plugin "example-import" or "example-export": compiled from src/test/plugins, packed and uploaded once. */
	static synchronized Plugins plugin(String name) throws Exception {
		if (plugins == null) {
			PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
			plugins = new HashMap<String, Plugins>();
			for (String k : new String[] { "Import", "Export" }) {
				// For "Import" the name becomes "example-import" and the main class
				// "example.integration.ExampleImport".
				String n = "example-" + k.toLowerCase();
				plugins.put(n, proxy.importPlugin(InitializedVariable.context, n, pluginJar("example/integration", "example.integration.Example" + k)));
			}
		}
		// An unknown name gives null.
		return plugins.get(name);
	}
}
