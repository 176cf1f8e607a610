/*
 * Formats a Date for display using the pattern from getFormat, or dd.MM.yyyy when none is set; a
 * non-Date value or an invalid pattern yields an empty string.
 */
package ru.raltezo.common.plugin;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

public class DateToStringFormat extends ClassToString{
	
	SimpleDateFormat df;
	
	@Override
	public String toViewString(Object val) {
		String rez ="";
		String formString = getFormat();
		if (formString==null) formString = "dd.MM.yyyy";
		try {
			df = new SimpleDateFormat(formString);
			rez = df.format((Date)val);
		}catch (Exception e) {rez = "";}
		return rez;
	}

	@Override
	public String toViewCalcString(IntegrationTuningVar[] listVar,
			Object[] listRez) {
		return null;
	}

		
	
	
}
