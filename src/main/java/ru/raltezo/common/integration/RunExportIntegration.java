/*
 * A run action that reports EXPORT as its update type and gives the same Russian text for both its
 * label and its hint.
 */
package ru.raltezo.common.integration;

import org.apache.log4j.Logger;

import ru.raltezo.common.plugin.RunPlugin;

public class RunExportIntegration extends RunPlugin {

	Logger logger = Logger.getLogger(RunExportIntegration.class);
	@Override
	public Integer getTypeUpdate() {
		return EXPORT;
	}
	@Override
	public String getName() {
		return "Выполнить экспорт из системы";
	}
	public String getHint() { 
		return "Выполнить экспорт из системы";
	}
}
