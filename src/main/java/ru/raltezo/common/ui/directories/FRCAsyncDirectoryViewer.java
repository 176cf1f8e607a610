/*
 * Directory viewer that loads its entries lazily through ObjectUIList and offers type-ahead lists
 * for a tuned class. getTunedValues keeps one ObjectUIList per typed match in a static cache
 * shared by all instances. The outer key is the tuned class name plus getExtraKey(), and the inner
 * key is the match. The clear methods empty that cache for this viewer's key, for every key, or
 * for keys containing a class's simple name.
 */
package ru.raltezo.common.ui.directories;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.beanviewer.viewer.directory.TunedDirectoryViewer;
import ru.branerix.beanviewer.viewer.list.ActionID;
import ru.branerix.beanviewer.viewer.list.ListWithSelection;
import ru.branerix.ws.objects.CommonSearchCriteria;

/**
 * Ассинхронный просмторщик справочной информации
 * @param <T>
 */

public class FRCAsyncDirectoryViewer<T> extends TunedDirectoryViewer<T> {
	
	/**
	 * Suffix appended to the tuned class name in cache keys; it is empty here, so overriding it
	 * gives a subclass its own cache entries for the same class.
	 */
	public String getExtraKey() {
		return "";
	}

	
	/**
	 * Marks the current value in the item list before the directory opens. The cast assumes
	 * getDirectoryItems returns a ListWithSelection, and any failure is only logged.
	 */
	protected void setSelected()
	{
		//выбирать текущий объект в списке
		Object value = getValue();
		if(value != null) {
			try {
				((ListWithSelection)getDirectoryItems()).setSelectTo(value);			
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
	@Override
	public void buttonActionPerfomed() {
		setSelected();
		super.buttonActionPerfomed();
	}

	public FRCAsyncDirectoryViewer(UIFactory<T> factory) {
		super(factory);
	}

	protected List<?> items;

	@Override
	public List<?> getDirectoryItems() {
		// Built on the first call from the content class and the viewer context's key page, then
		// reused by this viewer.
		if ( items == null ){
			items = new ObjectUIList<Object>(getContentClass(),getViewerContext().getKeyPage());
		}
		return items;
	}

	@Override
	public void update(Object value, ActionID id) {
		setValue(value);
	}

	@Override
	public Class< ? extends DirectoryListPresentation> getPresentationClass(){
		return FRCDirectoryListPresentation.class;
	}
	@Override
	public void setValue(Object object) {
		super.setValue(object);
	}
	
	private static HashMap<String, HashMap<String, ObjectUIList> > cache = new HashMap<String, HashMap<String, ObjectUIList> >();
	
	
	@Override
	public List<?> getTunedValues(String match) {
		// Returns null, not an empty list, when reading tuned values is switched off; without a
		// tuned class it returns an empty list instead.
		if ( !canReadTunedValues ) return null;
		if ( getTunedClass()!= null ){
			if ( cache.containsKey(getTunedClass().getName()+getExtraKey())){
				HashMap<String, ObjectUIList> map = cache.get(getTunedClass().getName()+getExtraKey());
				if ( map.containsKey(match)){
					return map.get(match);
				}else{
					return createList(match, map);
				}
			}else{
				HashMap<String, ObjectUIList> map = new HashMap<String, ObjectUIList>();
				ObjectUIList<?> tuned = createList(match, map);
				cache.put(getTunedClass().getName()+getExtraKey(), map);
				return tuned;
			}
		}
		return new ArrayList();
	}
	
	
	
	private static Logger logger = Logger.getLogger(FRCAsyncDirectoryViewer.class);

	private ObjectUIList<?> createList(String match, HashMap<String, ObjectUIList> map) {
		ObjectUIList<?> tuned = new ObjectUIList(getTunedClass(),getViewerContext().getKeyPage());
		tuned.setPageSize(30);
		updateSearchCriteria(tuned.getSearchCriteria(), match);
		
		map.put(match, tuned);
		return tuned;
	}
	
	/**
	 * Shows an object through the presentation's getter. If the getter throws or returns null, the
	 * exception is swallowed and toString() is used; a null object becomes an empty string.
	 */
	public String objectToString(Object o){
		if ( o == null ) return "";
		 
		 try {
			return getPresentation().getGetter().invoke(o).toString();
		} catch (Exception e) {
		}
		
		 return o.toString();
	 }
	
	 /**
	  * Prepares sc by reflection. Each public single-String setter whose name starts with "set"
	  * plus the capitalised presentation property gets the typed text. Every other single-argument
	  * setter with a non-primitive parameter gets null. Example: property "description" with text
	  * "ab" calls setDescription("ab"); empty or null text passes null instead. Errors are
	  * reported per setter and the loop continues.
	  */
	 public CommonSearchCriteria updateSearchCriteria(CommonSearchCriteria sc,String value){
		 Class<? extends CommonSearchCriteria> cls = sc.getClass();
		 for ( Method m: cls.getMethods()){
			if ( m.getName().startsWith("set"+getPresentation().getProperty().substring(0,1).toUpperCase()+getPresentation().getProperty().substring(1)) && 
					m.getParameterTypes()!= null && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].equals(String.class)  ){
				try{
					m.invoke(sc, value==null || value.length()==0 ? null : value );
				}catch(Exception e){
					ErrorHandler.error(e);
				}
			}else if ( m.getName().startsWith("set") && m.getParameterTypes().length == 1 && !m.getParameterTypes()[0].isPrimitive()){
				try {
					m.invoke(sc, new Object[]{null});
				} catch (Exception e) {
					ErrorHandler.error(e);
				}
			}
		}
		 return sc;
	 }

	@Override
	public int getIndex(Object object) {
		return -1;
	}
	
	public void clearCache(){
		if ( getTunedClass()!= null ){
			HashMap<String, ObjectUIList> map = cache.get(getTunedClass().getName()+getExtraKey());
			if ( map != null ) map.clear();
		}
	}
	
	public static void clearAllCache(){
		cache.clear();
	}

	public static void clearCacheForClassName(String clazz){
		// Keeps the text from the last dot on, e.g. ".User" from "a.b.User", and empties each
		// cache map whose key contains it. A class such as UserGroup also matches, and the keys
		// remain with empty maps.
		String cl = clazz.substring(clazz.lastIndexOf("."));
		List<String> s = new ArrayList<String>(cache.keySet());
		for ( int i =0; i<s.size(); i++)
			if ( s.get(i).contains(cl)){
				cache.get(s.get(i)).clear();
			}
	}

	
}
