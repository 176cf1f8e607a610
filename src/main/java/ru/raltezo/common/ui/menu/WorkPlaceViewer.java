/*
 * A directory picker that lets the user choose one of their own WorkPlaces by a readable path
 * string. A static map from path string to WorkPlace is filled once from the current user's menu
 * when the first viewer or cell viewer is built, and is filled again only after clearCacheW resets
 * hasData. The list shows the sorted keys. getValue turns the chosen string back into a WorkPlace,
 * and setValue and the cell viewer turn a WorkPlace into its string through the reverse lookup in
 * getCurrentValue.
 */
package ru.raltezo.common.ui.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.menu.Action;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.entities.WorkPlace;

public class WorkPlaceViewer<T> extends BaseDirectoryViewer<T> {
	 
	/**
	 * Shared by every viewer and cell viewer; a later key that equals an earlier one overwrites
	 * it.
	 */
	private static Map<String, WorkPlace>map = new HashMap<String, WorkPlace>();
	static boolean hasData = false;

	public Class  getTableCellViewerClass() {
		return WorkPlaceTableCellViewer.class;
	}
	
	public static class WorkPlaceTableCellViewer<T> extends DefaultTableCellViewer<T> {
		
		
		public WorkPlaceTableCellViewer(UIFactory<T> factory) {
			super(factory);
			// The same lazy load as the outer constructor, so whichever is built first fills the
			// shared map.
			if (!hasData) {
				getFirstData();
			}
		}

		public void setValue(Object object) {

			super.setValue(getCurrentValue(object));
			
		}
		
		
	}
	
	public WorkPlaceViewer(UIFactory<T> factory) {
		super(factory);
		if (!hasData) {
			getFirstData();
		}
	}
	
    protected List<?> getDirectoryItems(){

    	// Keys are sorted in natural String order, so entries group by work place title first.
    	List<String> listOut = new ArrayList<String>(map.keySet());
    	Collections.sort(listOut);
    	return listOut;
    }

    // получить меню с рабочими местами текущего пользователя
    private static void getFirstData() {
    	map.clear();
		// Reads the whole menu of the current user through the shared invocation context; it is
		// walked from the root with an empty path suffix.
		ReadUserMenu userMenu = new ReadUserMenu(InitializedVariable.context, null, "");
		IMenu menu = userMenu.getMenu();
		fill(menu, "");
    	hasData = true;
		
		
    }
    

    
    @Override
    public Object getValue() {
    	String s = (String)super.getValue();
    	return map.get(s);
    	
    }
    

    

    @Override
    public void setValue(Object object) {
    	super.setValue(getCurrentValue(object));
    	
    }

    /**
     * A linear scan with equals over the cached WorkPlaces that returns the first matching key, or
     * null when the object is null or not cached.
     */
    static public Object getCurrentValue(Object object) {
    	if (object == null) return null;
		String rez = null;
		for (String st: map.keySet()) {
			if (map.get(st).equals(object)) {
				rez = st;
				break;
			}
		}
		return rez;
		
	}
    
    
    
    
    /**
     * Each key is the work place title followed by the path of submenu names, for example "Orders
     * / Sales / Reports" for an action under submenu Reports inside Sales.
     */
    private static void fill(IMenu menu, String st) {
		if (menu.getActions()!=null) {
			for (Action act: menu.getActions()){
				// Divider actions named "---" have no WorkPlace and are skipped; every other
				// action's tag is loaded from the server, one call per action.
				if (!act.getName().equals("---")) {
					WorkPlaceWSProxy proxy = CurrentProxyFactory.getProxy(WorkPlace.class); 
					WorkPlace wp = (WorkPlace) proxy._universalGetCurrentObject( 
							InitializedVariable.context, 
							act.getTag());
					if (wp != null)
						map.put(wp.getTitle().concat(st), wp);				
				}
			}
		}
		if (menu.getSubmenus()!=null) {
			for (IMenu imenu: menu.getSubmenus()) {
				String sTek = new StringBuilder(st).append(" / ").append(imenu.getName()).toString();
				fill(imenu, sTek);
			}
		}
	}
    
    
    
	/**
	 * A surrounding asterisk is toggled and the result is made into an upper-case SQL LIKE
	 * pattern: "abc" becomes "%ABC%", while "*abc" drops the leading wildcard and gives "ABC%".
	 * Empty or blank input gives "%".
	 */
	protected String convertString2DBFilter(String source) {
		
		String rez = source.trim();
		
		if (rez.length()== 0) return "%";
		if ( rez.startsWith("*")) {
			rez = rez.substring(1);
		} else {
			rez = "*".concat(rez);
		}
		
		if ( rez.endsWith("*")) {
			rez = rez.substring(0, rez.length()-1);
		} else {
			rez = rez.concat("*");
		}
		rez = rez.replaceAll("\\*", "%").toUpperCase();
		return rez;
	}



	/**
	 * Only clears the flag, so the old map stays in use until the next viewer construction reloads
	 * it.
	 */
	public static void clearCacheW() {
		hasData = false;
	}    

}
