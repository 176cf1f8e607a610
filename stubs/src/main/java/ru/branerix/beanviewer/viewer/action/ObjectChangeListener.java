// Stand-in for the maker's UI framework (ru.branerix.beanviewer): listener of a field value replacement.
package ru.branerix.beanviewer.viewer.action;

public interface ObjectChangeListener {
	void objectChanged(Object newValue);
}
