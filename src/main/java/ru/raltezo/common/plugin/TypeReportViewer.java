/*
 * Turns report output format codes 0 to 10 into format names such as "pdf". The names serve a list
 * editor, table cells and callers of getCurrentValue. The shared map is built once, when first
 * needed, by the first constructor or by getCurrentValue, and is then reused.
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

@SuppressWarnings("serial")
public class TypeReportViewer<T>  extends EnumerationViewer<T>{

	private static Map<Integer, String> map ; // мап где ключ код, значение формат отчета

	public TypeReportViewer(UIFactory<T> uiFactory) {
		super(uiFactory);
		// Built only when absent, so every later instance shares the same map.
		if(map==null)
			setMapValue();
		
	}
	
	public static void setMapValue(){
		map = new HashMap<>();
		map.put(0, "html") ;
		map.put(1, "pdf") ;
		map.put(2, "doc") ;
		map.put(3, "xls") ;
		map.put(4, "odp") ;
		map.put(5, "odt") ;
		map.put(6, "ods") ;
		map.put(7, "csv") ;
		map.put(8, "txt") ;
		map.put(9, "docx") ;
		map.put(10, "xlsx") ;
	}
	
	public Class getTableCellViewerClass()
	{
		return TypeReportTableCellViewer.class;
	}
	
	
	protected List<?> getDirectoryItems() {
		return new ArrayList<>(map.values());
	}

	
	@Override
	public Object getValue() {
		String strName = (String)super.getValue();
		Integer code = null;
		// Reverse lookup by name: "xls" gives 3, and a name not in the map gives null.
		for(Iterator it = map.keySet().iterator(); it.hasNext();){
			Integer num = (Integer) it.next();
            if(map.get(num).equals(strName)){
	            code = num;
	            break;
	            }
			}
		return code;
		}
	

	@Override
	public void setValue(Object value) {
		if (value == null) {
			super.setValue(null);
			return;
		}
		super.setValue(map.get(value));
	}

	 public static class TypeReportTableCellViewer<T> extends DefaultTableCellViewer<T>
		{
		
			public TypeReportTableCellViewer(UIFactory<T> _uiFactory)
		{
			super(_uiFactory);
		}
		
			@Override
			public void setValue(Object value) {
			// Reads the static map, which is filled only after a viewer has been built or
			// getCurrentValue has run.
			super.setValue(map.get(value));
		}
		
		}
	 
	 /**
	  * Unlike the viewers, this never returns null: 3 gives "xls", and an unknown key such as 42
	  * gives "".
	  */
	 public static String getCurrentValue(Integer key) {
		 if(map== null)
			 setMapValue();
		 String rez = map.get(key);
		 if (rez == null)
			 rez = "";
		 return rez;
		}


}
