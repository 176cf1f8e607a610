/*
 * A run action with the same Russian text as its label and hint, and RunPlugin's default update
 * type.
 */
package ru.raltezo.common.integration;

import org.apache.log4j.Logger;

import ru.raltezo.common.plugin.RunPlugin;

public class RunImportIntegration extends RunPlugin {

	Logger logger = Logger.getLogger(RunImportIntegration.class);
	
	@Override
	public String getName() {
		return "Выполнить импорт в систему";
	}
	public String getHint() { 
		return "Выполнить импорт в систему";
	}
}
