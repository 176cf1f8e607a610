// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a parsed access check "Service:method".
package ru.branerix.beanviewer.core.processor;

public class Check {
	private final String[] parameters;

	public Check(String checkId) {
		this.parameters = checkId == null ? new String[0] : checkId.split(":");
	}

	/** 0 = service, 1 = method; null when absent. */
	public String getParameter(int i) {
		return i < parameters.length ? parameters[i].trim() : null;
	}
}
