// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a bean told the context it is shown in.
package ru.branerix.beanviewer.viewer.action;

public interface ContextHolder {
	AbstractContext<?> getContext();

	void setContext(AbstractContext<?> ctx);
}
