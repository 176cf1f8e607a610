/*
 * Shows a report state code as a text label, in the editor and in table cells. It uses one static
 * map from codes 0, 1 and 2 to labels, filled by the constructor, and getValue turns a chosen
 * label back into its code.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

public class StatusReportViewer<T> extends EnumerationViewer<T>{
	
	private static Map<Integer, String> map;

	public Class getTableCellViewerClass() {
		return StatusReportTableCellViewer.class;
	}

	/**
	 * Reads the static map, so a StatusReportViewer must be constructed before any cell is shown.
	 */
	public static class StatusReportTableCellViewer<T> extends DefaultTableCellViewer<T> {

		public StatusReportTableCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public void setValue(Object object) {
			super.setValue(map.get(object));
		}
	}
	
	public StatusReportViewer(UIFactory<T> factory) {
		super(factory);
		map = new HashMap<Integer, String>();
		map.put(0,"в очереди");
		map.put(1,"выполняется");
		map.put(2,"сформирован");
	}

	/**
	 * The choice list holds the labels in HashMap value order.
	 */
	protected List<?> getDirectoryItems() {
		return new ArrayList<String>(map.values());
	}
	
	@Override
	public Object getValue() {
		String s =  (String)super.getValue();
		// Reverse lookup by label; an unknown label, or null, gives null.
		for(Integer i: map.keySet()){
			if(map.get(i).equals(s)){
				return i;
			}
		}
		return null;
	}

	@Override
	public void setValue(Object object) {
		if(object==null){
			super.setValue(null);
			return;
		}
		super.setValue(map.get(object));
	}
}
