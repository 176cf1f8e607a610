package ru.raltezo.common.core;

import ru.raltezo.common.report.ReportUtils;

/**
 * Класс приложения и ключ его представления (keyView).
 * Если класс не задан, ключ содержит имя класса.
 */
public class ViewForClass {

	private Class<?> clazz;
	private String keyView;

	public ViewForClass(Class<?> clazz, String keyView) {
		this.clazz = clazz;
		this.keyView = keyView;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getKeyView() {
		return keyView;
	}

	/**
	 * Класс сущности, которую представляет объект (без суффиксов Ext, UI, List).
	 */
	public static Class<?> calculateClassOfObject(Object obj) {
		return ReportUtils.getBaseClass(obj.getClass());
	}
}
