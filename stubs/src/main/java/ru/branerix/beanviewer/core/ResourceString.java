// Stand-in for the maker's UI framework (ru.branerix.beanviewer): icon paths of the stock buttons.
package ru.branerix.beanviewer.core;

public class ResourceString {
	public static final String btOk = "/data/icons/ok.png";
	public static final String btCancel = "/data/icons/cancel.png";
	public static final String btAddImage = "/data/icons/add.png";
	public static final String btEditImage = "/data/icons/edit.png";
	public static final String btDeleteImage = "/data/icons/delete.png";
}
