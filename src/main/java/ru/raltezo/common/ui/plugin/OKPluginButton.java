/*
 * The OK action of the plugin import form sends the chosen file to the plugin web service. It then
 * copies the name, type, version and date returned by the server back into the wrapper before the
 * base OK handling runs. Types containing "birt" in any case go through importBinaryPlugin with a
 * locally built plugin entity; all other types go through importPlugin with only the name and
 * bytes. The proxy is static and is obtained once when the class loads.
 */
package ru.raltezo.common.ui.plugin;

import java.io.File;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.core.entities.Plugins;

public class OKPluginButton extends PanelContext.OKButton {

	private static PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);

	public boolean isFormValidatorAcceptor() {
		return true;
	}

	@Override
	public void update(Object object) {
		Plugins plugin = null;
		// The wrapper's type must be non-null here; PluginWrapper.setJar sets it when it
		// recognises a file.
		if (((PluginWrapper) object).getType().toLowerCase().indexOf("birt") >= 0) {
			Plugins plug = new Plugins();
			plug.setName(((PluginWrapper) object).getName());
			plug.setType(((PluginWrapper) object).getType());
			String fileName = ((PluginWrapper) object).getJar();
			plug.setVersion(((PluginWrapper) object).getVersion());
			plug.setVersionDate(((PluginWrapper) object).getVersionDate());

			// Only the part after the last separator is kept, so "/tmp/r/sales.rptdesign" on Unix
			// gives "sales.rptdesign"; with no separator, lastIndexOf returns -1 and the whole
			// string is kept.
			plug.setMainClass(fileName.substring(fileName.lastIndexOf(File.separator) + 1));
			plugin = proxy.importBinaryPlugin(InitializedVariable.context, plug, ((PluginWrapper) object).getJarBinary());
		} else {
			plugin = proxy.importPlugin(InitializedVariable.context, ((PluginWrapper) object).getName(),
					((PluginWrapper) object).getJarBinary());
		}
		((PluginWrapper) object).setName(plugin.getName());
		((PluginWrapper) object).setType(plugin.getType());
		((PluginWrapper) object).setVersion(plugin.getVersion());
		((PluginWrapper) object).setVersionDate(plugin.getVersionDate());
		// The base handler runs after the wrapper holds the server's values, so it sees them.
		super.update(object);
	}
}
