/*
 * Presents a work place as a choice from a list of titles. The constructor loads the top-level
 * work places through the web-service proxy into a static map from place to title.
 * getDirectoryItems offers the sorted titles, setValue turns a place into its title for display,
 * and getValue turns the shown title back into its place. The nested cell viewer reads the same
 * static map, so each new viewer instance replaces the lookup that every existing viewer and cell
 * uses.
 */
package ru.raltezo.common.ui.users;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.entities.WorkPlace;

public class WorkPlaceUserLinkViewer<T> extends EnumerationViewer<T> {
	public WorkPlaceUserLinkViewer(UIFactory<T> factory) {
		super(factory);
		// placeWSProxy is already set here, because field initializers run after super(factory)
		// returns and before the rest of the constructor body.
		WorkPlace[] workPlace = placeWSProxy.getToplevelWorkPlaces(InitializedVariable.context);
		map = new HashMap<WorkPlace, String>();
		for (int i = 0; i < workPlace.length; i++) {
			WorkPlace place = workPlace[i];
			map.put(place, place.getTitle());
		}
	}
	
	
	
	@SuppressWarnings("unchecked")
	public Class getTableCellViewerClass() {
		return WorkPlaceUserLinkTableCellViewer.class ;
	}
	
	public static class WorkPlaceUserLinkTableCellViewer<T> extends DefaultTableCellViewer<T>{

		public WorkPlaceUserLinkTableCellViewer(UIFactory<T> factory) {
			super(factory);
		}
		
		@Override
		public Object getValue() {
			return super.getValue();
		}
		@Override
		public void setValue(Object object) {
			super.setValue(map.get(object));
		}
		
		
		
	}
	
	
	/**
	 * Прочитать из БД распознаваемые значения
	 * Создать карту map (значение, наименование)
	 */
	WorkPlaceWSProxy placeWSProxy = CurrentProxyFactory.getProxy(WorkPlace.class);
	private static Map<WorkPlace, String> map ;
	

	protected List<?> getDirectoryItems() {
		List<String> list = new ArrayList<String>(map.values());
		Collections.sort(list);
		return list;
	}

	@Override
	public Object getValue() {
		// Reverse lookup by scanning the map. If two places share a title, the one the HashMap
		// iteration reaches first is returned, and a title with no match gives null.
		String s = (String) super.getValue();
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
			WorkPlace key = (WorkPlace) iterator.next();
			if (map.get(key).equals(s)) {
				return key;
			}
		}
		return null;
	}

	@Override
	public void setValue(Object object) {
		if (object == null) {
			super.setValue(null);
			return;
		}
		super.setValue(map.get(object));
	}
	
}
