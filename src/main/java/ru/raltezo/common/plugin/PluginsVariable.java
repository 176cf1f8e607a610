/*
 * Holds how one plugin variable is shown and handled: title, viewer class, UI and field property
 * arrays, validator names, value class and string-conversion class. Values are set once in the
 * constructor and only read afterwards.
 */
package ru.raltezo.common.plugin;

/**
 * Вид переменной плагина: заголовок, просмотрщик, его свойства и проверки,
 * класс значения и класс преобразования значения в строку.
 */
public class PluginsVariable {

	private String title;
	private Class<?> viewer;
	/**
	 * The three arrays are stored by reference, not copied, so later changes by the caller show
	 * through the getters.
	 */
	private String[] propertiesUI;
	private String[] propertiesField;
	private String[] validators;
	private Class<?> content;
	private Class<?> valueToString;

	public PluginsVariable(String title, Class<?> viewer, String[] propertiesUI, String[] propertiesField, String[] validators, Class<?> content,
			Class<?> valueToString) {
		this.title = title;
		this.viewer = viewer;
		this.propertiesUI = propertiesUI;
		this.propertiesField = propertiesField;
		this.validators = validators;
		this.content = content;
		this.valueToString = valueToString;
	}

	public String getTitle() {
		return title;
	}

	public Class<?> getViewer() {
		return viewer;
	}

	public String[] getPropertiesUI() {
		return propertiesUI;
	}

	public String[] getPropertiesField() {
		return propertiesField;
	}

	public String[] getValidators() {
		return validators;
	}

	public Class<?> getContent() {
		return content;
	}

	public Class<?> getValueToString() {
		return valueToString;
	}

	/**
	 * Components that render items by toString show the title; a null title gives null.
	 */
	public String toString() {
		return title;
	}
}
