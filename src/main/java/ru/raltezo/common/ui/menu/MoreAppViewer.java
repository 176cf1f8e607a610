/*
 * Directory viewer for choosing an additional UI module by name. The constructor loads every
 * additional-type module from the server into a static map from module to name, skipping entries
 * named "---" in any case. The list shows the map's names sorted. getValue turns the chosen name
 * back into a module, and setValue and the cell viewer turn a module into its name. Because the
 * map is static, every instance shares it, and each construction adds entries to it.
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
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.UIModule;

public class MoreAppViewer<T> extends BaseDirectoryViewer<T> {

	public static class MoreAppViewerCellViewer<T> extends DefaultTableCellViewer<T> {

		public MoreAppViewerCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		public Object getValue() {
			return super.getValue();
		}

		/**
		 * Shows the module's name in a table cell instead of the module itself.
		 */
		public void setValue(Object object) {
			super.setValue(map.get(object));
		}
	}

	public Class getTableCellViewerClass() {
		return MoreAppViewerCellViewer.class;
	}

	private static Map<UIModule, String> map = new HashMap<UIModule, String>();

	public MoreAppViewer(UIFactory<T> factory) {
		super(factory);

		UIModuleWSProxy proxy = CurrentProxyFactory.getProxy(UIModule.class);
		UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
		sc.setType(UIModule.TYPE_ADDITIONAL);
		sc.setCount(Integer.MAX_VALUE);
		// The viewer context may not exist yet during construction; then an empty page key is
		// used.
		SearchResultList sr = proxy._universalLoadList(InitializedVariable.getContext(getViewerContext() == null ? ""
				: getViewerContext().getKeyPage()), sc);
		if (sr == null || sr.getObjList() == null || sr.getObjList().length <= 0)
			return;
		for (int i = 0; i < sr.getObjList().length; i++) {
			UIModule ui = (UIModule) sr.getObjList()[i];
			if ("---".equalsIgnoreCase(ui.getName()))
				continue;
			map.put(ui, ui.getName());
		}
	}

	/**
	 * Returns a new sorted copy of the names, so sorting does not affect the map.
	 */
	protected List<?> getDirectoryItems() {
		List<String> listOut = new ArrayList<String>(map.values());
		Collections.sort(listOut);
		return listOut;
	}

	/**
	 * Looks up the module by linear scan; if two modules share a name, the match depends on
	 * HashMap order. An unknown or null name returns null.
	 */
	public Object getValue() {
		String s = (String) super.getValue();
		for (UIModule i : map.keySet())
			if (map.get(i).equals(s))
				return i;
		return null;
	}

	public void setValue(Object object) {
		if (object == null) {
			super.setValue(null);
		} else
			super.setValue(map.get(object));
	}

}
