/*
 * Contract for items that supply an icon string and a hint string.
 */
package ru.raltezo.common.core;

public interface MenuInterface {
	public abstract String getIcon();
	public abstract String getHint();
}
