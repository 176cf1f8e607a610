/*
 * Displays a value as the text of its Integer, e.g. 1 gives "1"; a value that is not an Integer
 * gives an empty string.
 */
package ru.raltezo.common.plugin;

import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

public class BooleanToString extends ClassToString{

	@Override
	public String toViewString(Object val) {
		try {
			return String.valueOf((Integer)val).trim();
		}catch(Exception e) 
		{
			return "";
		}
	}	
	
	@Override
	public String toViewCalcString(IntegrationTuningVar[] listVar, Object[] listRez) {
		return null;
	}
	
	
}
