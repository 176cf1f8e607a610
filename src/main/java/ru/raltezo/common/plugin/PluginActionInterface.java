/*
 * Declares import and export operations that each return a String.
 */
package ru.raltezo.common.plugin;

public interface PluginActionInterface {
	
	public String importData();
	public String exportData();
}
