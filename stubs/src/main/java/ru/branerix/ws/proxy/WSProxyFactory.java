// Stand-in for the maker's server libraries (ru.branerix.ws.proxy): source of proxies by entity class.
package ru.branerix.ws.proxy;

public interface WSProxyFactory {

	/** The proxy serving clazz, or null when this factory does not serve it. */
	UniversalProxy getProxy(Class<?> clazz);

	/** The entity class of a proxy class, or null when unknown. */
	Class<?> getEntity(Class<?> proxyClass);
}
