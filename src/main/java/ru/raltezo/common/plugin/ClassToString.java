package ru.raltezo.common.plugin;

import java.io.Serializable;

import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

/**
 * Преобразование значения переменной плагина в строку (с необязательным форматом).
 */
public abstract class ClassToString implements Serializable {

	private static final long serialVersionUID = 1L;

	private String format;

	public ClassToString() {
	}

	public abstract String toViewString(Object val);

	public abstract String toViewCalcString(IntegrationTuningVar[] listVar, Object[] listRez);

	/**
	 * Строка для показа на экране; по умолчанию та же, что toViewString.
	 */
	public String toScreenString(Object val) {
		return toViewString(val);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
