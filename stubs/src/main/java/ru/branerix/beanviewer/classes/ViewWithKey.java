// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a bean told the page key it is opened under.
package ru.branerix.beanviewer.classes;

public interface ViewWithKey {
	void setKey(String key);
}
