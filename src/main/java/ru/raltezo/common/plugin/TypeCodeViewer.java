/*
 * Shows an integer system code as its text, both in a list editor and in table cells, and turns
 * the chosen text back into its code.
 */
package ru.raltezo.common.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

public class TypeCodeViewer<T> extends EnumerationViewer<T> {
	
	/**
	 * Static, so the nested cell viewer reads it too. Only the constructor fills it, so a
	 * TypeCodeViewer must be built before a cell viewer is used.
	 */
	private static Map<Integer, String> map ; // мап где ключ код, значение текст системы (напр., Windows)

	public TypeCodeViewer(UIFactory<T> uiFactory) {
		super(uiFactory);
		// Each new instance replaces the shared map with a fresh one holding codes 1 and 2.
		map = new HashMap<>();
		map.put(1, "DOS") ;
		map.put(2, "Windows") ;
	}
	
	public Class getTableCellViewerClass()
	{
		return TypeCodeTableCellViewer.class;
	}
	
	protected List<?> getDirectoryItems() {
		return new ArrayList<>(map.values());
	}

	@Override
	public void setValue(Object value) {
		if (value == null) {
			super.setValue(null);
			return;
	}
	super.setValue(map.get(value));
	}

	@Override
	public Object getValue() {
		String strName = (String)super.getValue();
		Integer code = null;
		// Linear reverse lookup: "Windows" gives 2, and unknown or null text gives null.
		for(Iterator it = map.keySet().iterator(); it.hasNext();){
			Integer num = (Integer) it.next();
            if(map.get(num).equals(strName)){
	            code = num;
	            break;
	            }
			}
		return code;
		}
	
	public static class TypeCodeTableCellViewer<T> extends DefaultTableCellViewer<T>
	{
	
		public TypeCodeTableCellViewer(UIFactory<T> _uiFactory)
	{
		super(_uiFactory);
	}
	
		@Override
		public void setValue(Object value) {
		super.setValue(map.get(value));
	}
	}

}
