/*
 * Definition processor registered at order 40 whose canProcess always answers false and whose
 * getClassDefinition returns null, so it supplies no definitions.
 */
package ru.raltezo.common.ui.processor;

import ru.branerix.beanviewer.core.processor.ListClassDefinition;
import ru.branerix.beanviewer.core.processor.UIDefinitionProcessor;

public class WSProcessor extends UIDefinitionProcessor {

	public WSProcessor() {
		setOrder(40);
	}

	@Override
	public boolean canProcess(Class<?> clazz) {

		return false;
	}

	@Override
	protected ListClassDefinition getClassDefinition(Class<?> clazz) {

		return null;
	}

}
