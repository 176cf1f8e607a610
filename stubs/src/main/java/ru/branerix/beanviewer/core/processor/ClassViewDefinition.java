// Stand-in for the maker's UI framework (ru.branerix.beanviewer): definition of a filter sub-form.
package ru.branerix.beanviewer.core.processor;

public class ClassViewDefinition {
	private final String name, keyView;
	private final Class<?> clazz, extractor;

	public ClassViewDefinition(String name, Class<?> clazz, Class<?> extractor, String keyView) {
		this.name = name;
		this.clazz = clazz;
		this.extractor = extractor;
		this.keyView = keyView;
	}

	public String getName() {
		return name;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public Class<?> getExtractor() {
		return extractor;
	}

	public String getKeyView() {
		return keyView;
	}
}
