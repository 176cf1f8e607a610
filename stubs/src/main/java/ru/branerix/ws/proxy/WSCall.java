// Stand-in for the maker's server libraries (ru.branerix.ws.proxy): one service call as sent to the server.
package ru.branerix.ws.proxy;

import java.io.Serializable;

/**
 * service: the proxy's simple name without "Proxy" (e.g. "UserWS"), or "ServicesConnection" for the
 * unauthenticated calls; method: the proxy method name; args: the arguments in order (the
 * InvocationContext first where the method has one); entityClass: the class the proxy serves.
 */
public class WSCall implements Serializable {
	private String service;
	private String method;
	private Object[] args;
	private String entityClass;

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

	public String getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(String entityClass) {
		this.entityClass = entityClass;
	}
}
