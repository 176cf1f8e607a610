/*
 * Extends a system parameter value with a display form that masks password parameters and with a
 * separate char array field for password input.
 */
package ru.branerix.ws.objects.core.entities.ext;

import ru.raltezo.common.utils.MiscUtils;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;

public class SystemParameterValueExt extends SystemParameterValue {
	private static final long serialVersionUID = -3029771259708213179L;
	
	/**
	 * Held only in this object, apart from the inherited value that getCurrentValue reads.
	 */
	private char[] valuePassword;
	
	
	public String getCurrentValue() {
		if (getParameter() == null || getParameter().getCode() == null
				|| getValue() == null || getValue().length() == 0)
			return "";
		// Applies to any parameter whose code contains "password" in any letter case. Such a value
		// is replaced by the same number of asterisks, so "abc" becomes "***".
		if(getParameter().getCode().toLowerCase().indexOf("password")>-1)
			return MiscUtils.repeatString("*", getValue().length());
		else
			return getValue();
	}


	public char[] getValuePassword() {
		return valuePassword;
	}


	public void setValuePassword(char[] valuePassword) {
		this.valuePassword = valuePassword;
	}
}
