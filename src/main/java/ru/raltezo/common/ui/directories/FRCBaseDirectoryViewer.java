/*
 * Directory viewer that lists entries as sorted description strings and maps the chosen string
 * back to its Directories object. getDirectoryItems loads every entry of the content class through
 * its proxy, sorted ascending by getStringSort(). It then rebuilds the static map for this class
 * plus viewer key. getValue looks the displayed string up in that map, and setValue shows a
 * Directories object by its description. Viewers with the same class and key share and overwrite
 * that map.
 */
package ru.raltezo.common.ui.directories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.Directories;
import ru.branerix.ws.proxy.UniversalListProxy;

public class FRCBaseDirectoryViewer<T> extends BaseDirectoryViewer<T> {

	public static class DirectoryCellViewer extends DefaultTableCellViewer {

		public DirectoryCellViewer(UIFactory factory) {
			super(factory);
		}

		@Override
		public void setValue(Object object) {
			String s;
			if ( object == null ){
				s="";
			}else if ( object instanceof Directories ){
				s=  getStringDirectory((Directories) object);
			}else{
				s = object.toString();
			}
			super.setValue(s);
		}
		
		protected String getStringDirectory(Directories d){
			return d.getDescription();
		}
		
	} 

	public FRCBaseDirectoryViewer(UIFactory<T> factory) {
		super(factory);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public Class getTableCellViewerClass() {
		return DirectoryCellViewer.class;
	}

	/** содержит map возможных значений для каждого класса: ключ - имя класса и ключ вьювера,
	 * значения - объекты справочника по их описанию
	 */
	protected static HashMap<String, Map<String,Object>> itemsObjectMap = new HashMap<String, Map<String,Object>>();

	/**
	 * Очищает кэш справочников
	 */
	public static void clearCacheMain() {
		itemsMap.clear();
		itemsObjectMap.clear();
	}

	@SuppressWarnings("unchecked")
	protected void addInMap(Object[] list) {
		Map<String,Object> map = new HashMap<String, Object>();
		for (Object object : list) {
			if (object instanceof Directories) {
				String sDesc =  getStringDirectory((Directories) object);
				map.put(sDesc!=null ? sDesc : "", object);
			}
		}
		String key = getContentClass().getName() + getKey();
		itemsObjectMap.put(key, map);
	}

	protected String getStringSort(){
		return "description";
	}
	
	@Override
	protected List<?> getDirectoryItems() {
		// The old map is dropped first, so if loading fails, getValue returns null rather than
		// stale entries.
		itemsObjectMap.remove(getContentClass().getName() + getKey());		
		
		UniversalListProxy up = CurrentProxyFactory.getProxy(getContentClass());
		CommonSearchCriteria sc = (CommonSearchCriteria) up._getSearchCriteriaTemplate();
		try {
			// The total count is copied into the criteria before loading; if counting fails, the
			// error is ignored and the template's own count stays.
			int count = up._universalGetCount(InitializedVariable.getContext(getViewerContext().getKeyPage()), sc).intValue();
			sc.setCount(count);
		} catch (Exception e) {
		}			
		
        SortObject sort1 = new SortObject();
        sort1.setName(getStringSort());
        sort1.setDirection(SortObject.DIRECTION_ASC);
        
        sc.setListSort(new SortObject[] { sort1 });
		SearchResultList list = up._universalLoadList(InitializedVariable.getContext(getViewerContext().getKeyPage()), sc);
		
		if ( list.getObjList() != null){
			addInMap(list.getObjList());
		}
			
		Map<?,?> map = itemsObjectMap.get(getContentClass().getName() + getKey());
		List<String> result = null;
		
		if (map != null) {
            result = new ArrayList(map.keySet());
			if (	result != null ) Collections.sort(result);
		}
		// Null when the load returned no object list. Otherwise it holds the descriptions in
		// natural string order; for example "Beta" sorts before "alpha" because upper case comes
		// first.
		return result;
	}

	
	 protected String getStringDirectory(Directories d){
		return d.getDescription();
	 }

	@Override
	public Object getValue() {
		Map<?, ?> map = itemsObjectMap.get(getContentClass().getName() + getKey());
		if (map == null)
			return null;
		// Null when the displayed text is not a key in the current map.
		return map.get(super.getValue());
	}

	@Override
	public void setValue(Object object) {
		if (object == null) {
			super.setValue(null);
			return;
		}
		// Values that are neither null nor Directories are ignored, and the display keeps its
		// previous text.
		if (object instanceof Directories) {
			super.setValue(getStringDirectory((Directories) object));
		}
	}
	
			
}
