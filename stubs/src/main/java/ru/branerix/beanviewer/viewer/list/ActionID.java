// Stand-in for the maker's UI framework (ru.branerix.beanviewer): kind of change pushed into a field.
package ru.branerix.beanviewer.viewer.list;

public enum ActionID {
	ADD, EDIT, REMOVE
}
