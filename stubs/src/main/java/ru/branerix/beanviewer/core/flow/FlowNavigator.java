// Stand-in for the maker's UI framework (ru.branerix.beanviewer): shows the page path (frame title).
package ru.branerix.beanviewer.core.flow;

public interface FlowNavigator {
	void setPath(Object path);
}
