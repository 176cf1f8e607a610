/*
 * Extends the integration tuning entity so it can act as a plugin holder and expose its
 * integration class as one object. The plugin is stored only as a class name and looked up through
 * the plugins web-service proxy on every read. The integration class is stored as a name plus a
 * top id and rebuilt on every read.
 */
package ru.branerix.ws.objects.core.entities.ext;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.integration.Class2Integration;
import ru.raltezo.common.ui.plugin.PluginHolder;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.Plugins;

public class IntegrationTuningExt extends IntegrationTuning implements PluginHolder {
	private static final long serialVersionUID = 2950814739143299649L;

	private PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
	/**
	 * Created once per instance from the proxy's template and reused by every getPlugin call,
	 * which overwrites its name filter each time.
	 */
	private PluginsSearchCriteria sc = (PluginsSearchCriteria) proxy._getSearchCriteriaTemplate();

	@Override
	public Plugins getPlugin() {
		if (getClassName() == null) {
			return null;
		} else {
			// The class name is wrapped in asterisks (Foo is searched as *Foo*), and the first
			// object in the returned list is taken.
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
		// A null plugin leaves the stored class name as it was, unlike setClassIntegration, which
		// clears its fields on null.
		if (plugins != null) {
			setClassName(plugins.getName());
		}
	}

	public Class2Integration getClassIntegration() {
		// A null, empty or whitespace-only name yields null rather than an integration object.
		if(getClassNameIntegration()==null || getClassNameIntegration().trim().equals(""))
			return null;
		else
		return new Class2Integration(getClassNameIntegration(), getTopId());
	}
	
	public void setClassIntegration(Class2Integration class2Integration){
		if(class2Integration!=null){
			setClassNameIntegration(class2Integration.getClassIntName());
			setTopId(class2Integration.getTopNUId());
		}else{
			setClassNameIntegration(null);
			setTopId(null);
		}
	}
}
