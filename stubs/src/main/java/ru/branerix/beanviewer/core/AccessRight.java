// Stand-in for the maker's UI framework (ru.branerix.beanviewer): pluggable field access rights.
package ru.branerix.beanviewer.core;

import java.util.HashMap;

public interface AccessRight {
	/** true = writable, false = read-only, null = no rule. */
	Boolean getAccessField(Class<?> clazz, String fieldName);

	/** All field rules of a class; null = none; a field mapped to null is hidden. */
	HashMap<String, Boolean> getAccessFieldObject(Class<?> clazz);
}
