/*
 * Subclasses the integration tuning variable entity, adding only a serialVersionUID.
 */
package ru.branerix.ws.objects.core.entities.ext;

import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

public class IntegrationTuningVarExt extends IntegrationTuningVar {
	private static final long serialVersionUID = 5035873318111210784L;
}
