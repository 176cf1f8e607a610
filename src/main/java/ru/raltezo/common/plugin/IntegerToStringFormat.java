/*
 * Formats a value for display with String.valueOf and returns an empty string if that throws; a
 * null value becomes the text "null". Calculated strings from tuning variables are not produced
 * and give null.
 */
package ru.raltezo.common.plugin;

import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

@SuppressWarnings("serial")
public class IntegerToStringFormat extends ClassToString {
	public IntegerToStringFormat() {
		super();
	}

	@Override
	public String toViewString(Object val) {
		try {

			return String.valueOf(val);

		} catch (Exception e) {
			return "";

		}
	}

	@Override
	public String toViewCalcString(IntegrationTuningVar[] listVar,
			Object[] listRez) {
		return null;
	}
}
