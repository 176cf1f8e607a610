/*
 * Shows an integer activity status code as its display name and turns a chosen name back into its
 * code, using one static code-to-name map shared by every instance. The map is built on the first
 * construction or on the first getNameStatus call. The nested table cell viewer translates codes
 * through the same map.
 */
package ru.raltezo.common.ui.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

public class ActivityStatusViewer<T> extends EnumerationViewer<T> 
{
 
	/**
	 * Static and shared. It stays null until createMap runs, so the cell viewer and
	 * getDirectoryItems depend on it having been built first.
	 */
	private static Map<Integer, String> map;
	
	public Class getTableCellViewerClass() {
		    
		return ActivityStatusTableCellViewer.class;
	    }
	 
	
	public static class ActivityStatusTableCellViewer<T> extends DefaultTableCellViewer<T> 
	{
 
	    public ActivityStatusTableCellViewer(UIFactory<T> factory) {
		super(factory);
	    }
 
	    public Object getValue() 
	    {
	    	return super.getValue();
	    }
 
	    @Override
	    public void setValue(Object object) 
	    {
	    	 super.setValue(map.get(object));
	    }
	}
	 
	 
	 
	public ActivityStatusViewer(UIFactory<T> factory) 
	{
	    super(factory);
	    if(map==null)
	    {
	    	createMap();
	    }
	}
 
	// activity status code -> display name
	public static void createMap()
	{
		// Each call replaces the whole map with a fresh one holding codes 0 to 6.
		map = new HashMap();
	    map.put(0, "создан");
	    map.put(1, "допущен к работе");
	    map.put(2, "нет допуска");
	    map.put(3, "вход с неразрешенного IP");
	    map.put(4, "неудачные попытки входа");
	    map.put(5, "временный запрет");
	    map.put(6, "заблокирован");
	}
	
	 
	protected List<?> getDirectoryItems() 
	{
	    return new ArrayList<String>(map.values());
	}
	    

	@Override
	public Object getValue() 
	{
		// Reverse lookup by scanning every entry: a matching name returns its code, and an unknown
		// or null name returns null.
		String s=(String)super.getValue();
		for(Integer i:map.keySet())
		{
			if(map.get(i).equals(s))
			{
				return i;
			}
		}
	    return null;
	}
	
	@Override
	public void setValue(Object object)
	{
		if(object==null)
		{
			super.setValue(null);
		}
		else
		{
			// An unknown code also sets null, because the map lookup finds nothing.
			super.setValue( map.get(object));
		}
	}
	
	  public static String getNameStatus(Integer ind) 
	  {
			  // Unknown codes, including null, give an empty string instead of null.
			  if(map==null)
			    {
				  createMap();
			    }
		      
	        String rez = map.get(ind);
	        if (rez==null)
	            rez = "";

	        return rez;
	    }
	  
	     
}
