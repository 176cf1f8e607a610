/*
 * An integration plugin keeps its IntegrationTuning in the inherited tuning entity. getTuning
 * returns it only when it is that type, and null otherwise.
 */
package ru.raltezo.common.integration;

import ru.raltezo.common.plugin.CommonPlugin;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;

public abstract class CommonIntegration extends CommonPlugin {
	
	private IntegrationTuning tuning;
	
	public IntegrationTuning getTuning() {
		if(tuningEntity instanceof IntegrationTuning) 
			return (IntegrationTuning) tuningEntity;
		else
			return null;
	}
	public void setTuning(IntegrationTuning tuning) {
		setTuningEntity(tuning);
	}
}
