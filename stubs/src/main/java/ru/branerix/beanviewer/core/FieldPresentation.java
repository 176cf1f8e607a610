// Stand-in for the maker's UI framework (ru.branerix.beanviewer): runtime descriptor of one rendered field.
package ru.branerix.beanviewer.core;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.processor.FieldDefinition;
import ru.branerix.beanviewer.viewer.BigContentViewer;

public class FieldPresentation<T> {
	private FieldViewer<T> viewer;
	private String property, label;
	private Method getter, setter;
	private FieldDefinition definition;
	private final HashMap<String, String> fieldProperties = new HashMap<String, String>();
	private final HashMap<String, String> uiProperties = new HashMap<String, String>();

	public FieldViewer<T> getViewer() {
		return viewer;
	}

	public void setViewer(FieldViewer<T> viewer) {
		this.viewer = viewer;
	}

	/** The bean property name. */
	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Method getGetter() {
		return getter;
	}

	public void setGetter(Method getter) {
		this.getter = getter;
	}

	public Method getSetter() {
		return setter;
	}

	public void setSetter(Method setter) {
		this.setter = setter;
	}

	public FieldDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(FieldDefinition definition) {
		this.definition = definition;
	}

	public List<Object> getSelectedItems() {
		return viewer instanceof BigContentViewer ? ((BigContentViewer<T>) viewer).getSelectedItems() : null;
	}

	public int[] getSelectedRows() {
		return viewer instanceof BigContentViewer ? ((BigContentViewer<T>) viewer).getSelectedRows() : null;
	}

	/** The propertiesField entries (key -> value). */
	public HashMap<String, String> getFieldProperties() {
		return fieldProperties;
	}

	public void addFieldProperty(String key, String value) {
		fieldProperties.put(key, value);
	}

	public HashMap<String, String> getUIProperties() {
		return uiProperties;
	}

	public void addUIProperty(String key, String value) {
		uiProperties.put(key, value);
	}

	/** The UI definition of a class: processors, annotations, XML view, else its bean properties. */
	public static ClassDefinition getClassDefinition(Class<?> clazz) {
		return ClassDefinition.forClass(clazz);
	}
}
