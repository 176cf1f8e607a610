/*
 * A directory viewer offers the registry's keys as choices and converts between entries and keys.
 * setValue turns an entry into its key for display, and getValue turns the selected key back into
 * its entry. The table cell viewer shows the same key text for each entry in a cell.
 */
package ru.raltezo.common.integration;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;

public class Class2IntegrationViewer<T> extends BaseDirectoryViewer<T> {

	/**
	 * Table cells use the nested viewer, which shows keys instead of entry objects.
	 */
	public Class getTableCellViewerClass() { 
		return Class2IntegrationCellViewer.class;
	}
	
	public static class Class2IntegrationCellViewer<T> extends DefaultTableCellViewer<T> {

		public Class2IntegrationCellViewer(UIFactory<T> factory) {
			super(factory);
		}
		
		@Override
		public Object getValue() {
			return super.getValue();
		}
		@Override
		public void setValue(Object value) {
			// The cell shows the entry's key, or null when no key matches.
			super.setValue(Class2Integration.getClassIntegrName(value));
		}

	}

	public Class2IntegrationViewer(UIFactory<T> uiFactory) {
		super(uiFactory);
	}

	/**
	 * Choices are the map keys in alphabetical order; with no map installed there are no items.
	 */
	protected List<?> getDirectoryItems() {
		if(Class2Integration.getMap()==null)return null;
		List<String> list = new  ArrayList<String>(Class2Integration.getMap().keySet());
		Collections.sort(list);
		return list;
	}
	
	@Override
	public Object getValue() {
		// With no map installed there is nothing to convert, so the selection reads as null.
		if(Class2Integration.getMap()==null)return null;
		// A key String gives the mapped entry; an entry that no key matched is given as it is.
		return super.getValue() instanceof String ? Class2Integration.getMap().get(super.getValue()) : super.getValue();	
	}
	@Override
	public void setValue(Object value) {
		// Null clears the selection before the map is read.
		if(value==null) { 
			super.setValue(null);
			return;
		}
		// show the map key of the matching entry, or the value itself if none matches
		for(String key:Class2Integration.getMap().keySet()){
			if(Class2Integration.getMap().get(key).equals((Class2Integration)value)){
				super.setValue(key);
				return;
			}
		}
		// Keeps the unmatched entry so getValue can still return it.
		super.setValue(value);
	}
	
}
