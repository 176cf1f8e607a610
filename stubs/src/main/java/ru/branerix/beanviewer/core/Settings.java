// Stand-in for the maker's UI framework (ru.branerix.beanviewer): global settings (rights, XML view path).
package ru.branerix.beanviewer.core;

import ru.branerix.beanviewer.core.processor.ClassDefinition;

public class Settings {
	private static AccessRight accessRight;
	private static AccessRightForAction accessRightForAction;
	private static String xmlPath = "/definitions/xml/";

	public static void setAccessRight(AccessRight a) {
		accessRight = a;
	}

	public static AccessRight getAccessRight() {
		return accessRight;
	}

	public static void setAccessRightForAction(AccessRightForAction a) {
		accessRightForAction = a;
	}

	public static AccessRightForAction getAccessRightForAction() {
		return accessRightForAction;
	}

	/** Classpath folder of the XML views, then ';'-separated extra folders on disk. */
	public static void setXmlPath(String path) {
		xmlPath = path;
		ClassDefinition.clearCache();
	}

	public static String getXmlPath() {
		return xmlPath;
	}
}
