/*
 * Extends the report tuning entity so it can act as a plugin holder and so its display text is its
 * name. The plugin is stored only as a class name and is looked up through the plugins web-service
 * proxy on each read.
 */
package ru.branerix.ws.objects.core.entities.ext;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.plugin.PluginHolder;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportTuning;

public class ReportTuningExt extends ReportTuning implements PluginHolder {
	private static final long serialVersionUID = -2246723559442716907L;

	private PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
	/**
	 * Reused across calls; getPlugin sets the name filter on it before every search.
	 */
	private PluginsSearchCriteria sc = (PluginsSearchCriteria) proxy._getSearchCriteriaTemplate();

	@Override
	public Plugins getPlugin() {
		if (getClassName() == null) {
			return null;
		} else {
			// Searches for *Foo* when the class name is Foo, returning the first match, or null
			// when the list is null or empty.
			sc.setName("*" + getClassName() + "*");
			SearchResultList res = proxy.getPlugins(InitializedVariable.context, sc);
			if (res.getObjList() != null && res.getObjList().length > 0) {
				return (Plugins) res.getObjList()[0];
			}
			return null;
		}
	}

	@Override
	public void setPlugin(Plugins plugins) {
		// Null is ignored, leaving the current class name in place.
		if (plugins != null) {
			setClassName(plugins.getName());
		}
	}

	/**
	 * Returns the report name as is, so the text is null when no name is set.
	 */
	@Override
	public String toString() {
		return getName();
	}
}
