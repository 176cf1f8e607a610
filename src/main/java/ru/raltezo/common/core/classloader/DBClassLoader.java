/*
 * Loads a plugin's classes and resources from the server through PluginsWSProxy, keyed by name and
 * plugin id. Class loading checks the parent loader first through the standard delegation, and the
 * server is asked only when the parent fails.
 */
package ru.raltezo.common.core.classloader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.Plugins;

/**
 * Загрузчик классов плагина из базы: сначала родительский загрузчик,
 * затем байты класса (ресурса) плагина с сервера.
 */
public class DBClassLoader extends ClassLoader {

	private InvocationContext context;
	private PluginsWSProxy proxy;
	private Plugins plugin;

	public DBClassLoader(InvocationContext context, PluginsWSProxy proxy, Plugins plugin, ClassLoader parent) {
		super(parent);
		this.context = context;
		this.proxy = proxy;
		this.plugin = plugin;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		// Reached only after the parent loader could not find the class; a null reply from the
		// server becomes ClassNotFoundException.
		byte[] data = proxy.getClassDataOfName(context, name, plugin.getId());
		if (data == null)
			throw new ClassNotFoundException(name);
		return defineClass(name, data, 0, data.length);
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		// Parent and local resources take precedence; the server is asked only when they give
		// nothing, and a null reply yields null.
		InputStream in = super.getResourceAsStream(name);
		if (in != null)
			return in;
		byte[] data = proxy.getClassDataOfName(context, name, plugin.getId());
		return data == null ? null : new ByteArrayInputStream(data);
	}
}
