package ru.raltezo.common.ui.plugin;

import ru.branerix.ws.objects.core.entities.Plugins;

/**
 * 
 * Интерфейс объектов, которые хранят ссылку на плагин.
 */
public interface PluginHolder {
	
	/**
	 * Returns the plugin this object refers to; setPlugin replaces it.
	 */
	Plugins getPlugin();

	void setPlugin(Plugins value);

}
