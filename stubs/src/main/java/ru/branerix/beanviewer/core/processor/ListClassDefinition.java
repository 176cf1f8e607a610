// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a class definition made by a processor.
package ru.branerix.beanviewer.core.processor;

public class ListClassDefinition extends ClassDefinition {
	public ListClassDefinition(Class<?> clazz) {
		super(clazz);
	}
}
