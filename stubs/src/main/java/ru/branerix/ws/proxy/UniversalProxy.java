// Stand-in for the maker's server libraries (ru.branerix.ws.proxy): base of the service proxies (generic save, delete, get).
package ru.branerix.ws.proxy;

import java.io.Serializable;
import java.lang.reflect.Method;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;

/**
 * Every call goes through call(method, args) to the proxy's connection; a proxy built without one
 * uses ServicesConnection.getCurrent() at call time. The service name is the simple class name
 * without "Proxy" unless set; entityClass is the class the proxy serves (sent with each call).
 * Serializable because some project beans keep a proxy in a field.
 */
public class UniversalProxy implements Serializable {
	private ServicesConnection connection;
	private String service;
	private Class<?> entityClass;

	public UniversalProxy() {
	}

	public UniversalProxy(ServicesConnection connection) {
		this.connection = connection;
	}

	protected UniversalProxy(ServicesConnection connection, String service, Class<?> entityClass) {
		this.connection = connection;
		this.service = service;
		this.entityClass = entityClass;
	}

	public String getService() {
		if (service == null) {
			String n = getClass().getSimpleName();
			service = n.endsWith("Proxy") ? n.substring(0, n.length() - 5) : n;
		}
		return service;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	protected Object call(String method, Object... args) {
		ServicesConnection c = connection != null ? connection : ServicesConnection.getCurrent();
		return c.invoke(getService(), method, entityClass == null ? null : entityClass.getName(), args);
	}

	public Object _universalSave(InvocationContext ctx, Object object) {
		return call("_universalSave", ctx, object);
	}

	public void _universalDelete(InvocationContext ctx, Long id) {
		call("_universalDelete", ctx, id);
	}

	public Object _universalGetCurrentObject(InvocationContext ctx, Long id) {
		return call("_universalGetCurrentObject", ctx, id);
	}

	/** The object's getId() read by reflection; null for null or an object without it. */
	public Long _universalGetId(Object object) {
		if (object == null) {
			return null;
		}
		try {
			Method m = object.getClass().getMethod("getId");
			Object id = m.invoke(object);
			return id instanceof Number ? Long.valueOf(((Number) id).longValue()) : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
