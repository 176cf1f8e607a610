/*
 * Maps the IntegrationTuning import and export codes to display names for a list editor and for
 * table cells. The editor turns the chosen name back into its code, while the cell viewer keeps
 * the name.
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
import ru.branerix.ws.objects.core.entities.IntegrationTuning;

@SuppressWarnings("serial")
public class TypeIntegrationViewer<T> extends EnumerationViewer<T> {

	private static Map<Integer, String> map ; // мап где ключ код, значение название типа интеграции

	public TypeIntegrationViewer(UIFactory<T> uiFactory) {
		super(uiFactory);
		// Rebuilt by every constructor. The nested cell viewer reads this same static map, so it
		// depends on an editor having been built first.
		map = new HashMap<>();
		map.put(IntegrationTuning.IMPORT_TYPE, "Импорт") ;
		map.put(IntegrationTuning.EXPORT_TYPE, "Экспорт") ;
	}
	
	
	protected List<?> getDirectoryItems() {
		return new ArrayList<>(map.values());
	}

	
	@Override
	public Object getValue() {
		String strName = (String)super.getValue();
		Integer code = null;
		// Finds the code whose name equals the shown text; text with no match, or null, yields
		// null.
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
	
	public Class getTableCellViewerClass()
	{
		return TypeIntegrationTableCellViewer.class;
	}

	
		public static class TypeIntegrationTableCellViewer<T> extends DefaultTableCellViewer<T>
		{
		
			public TypeIntegrationTableCellViewer(UIFactory<T> _uiFactory)
		{
			super(_uiFactory);
		}
		
			@Override
			public void setValue(Object value) {
			super.setValue(map.get(value));
		}
		
			/**
			 * Returns the shown name, not its code, unlike the editor's getValue.
			 */
			@Override
			public Object getValue() {
				return super.getValue();
		}
		}


}
