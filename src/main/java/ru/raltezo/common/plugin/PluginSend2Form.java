/*
 * Holds two maps keyed by the same integer index: field descriptions added through addList and
 * result values added through addRez. clearList empties both together. The getters return the live
 * maps, and the setters replace them outright.
 */
package ru.raltezo.common.plugin;

import java.util.HashMap;

public class PluginSend2Form {
	private HashMap<Integer, Field4PluginSend> listFields;
	private HashMap<Integer, Object> rezFields;
	
	public PluginSend2Form() {
		listFields = new HashMap<Integer, Field4PluginSend>();
		rezFields = new HashMap<Integer, Object>();
	}

	public void addList(Integer ind, Field4PluginSend field) {
		listFields.put(ind, field);
	}
	
	public void addRez(Integer ind, Object rez) {
		rezFields.put(ind, rez);
	}
	
	public HashMap<Integer, Field4PluginSend> getListFields() {
		return listFields;
	}

	public void setListFields(HashMap<Integer, Field4PluginSend> listFields) {
		this.listFields = listFields;
	}

	public HashMap<Integer, Object> getRezFields() {
		return rezFields;
	}

	public void setRezFields(HashMap<Integer, Object> rezFields) {
		this.rezFields = rezFields;
	}

	public void clearList() {
		listFields.clear();
		rezFields.clear();
	}
	
	
}
