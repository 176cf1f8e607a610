// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core): data transfer object
package ru.branerix.ws.objects.core;

import java.io.Serializable;

public class ServiceMethodDesc implements Serializable {
	private String serviceName;
	private String methodName;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
