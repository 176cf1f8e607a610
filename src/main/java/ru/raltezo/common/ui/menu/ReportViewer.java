/*
 * Directory editor for choosing a report module by its name. The constructor loads every
 * ReportTuning and every report-type UIModule, and keeps in the static map only modules that are
 * not named --- and have a tuning with the same name. The list shows the mapped names sorted
 * alphabetically. getValue turns the chosen name back into its module, while setValue and the cell
 * viewer turn a module into its name. The map is static, so all instances and cell viewers share
 * it, and each construction adds to it without clearing it.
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
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;

public class ReportViewer<T> extends BaseDirectoryViewer<T> {

    public Class getTableCellViewerClass() {
		return ReportViewerCellViewer.class;
    }
    
	public static class ReportViewerCellViewer<T> extends DefaultTableCellViewer<T> {
		public ReportViewerCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public Object getValue() {
			return super.getValue();
		}
		@Override
		public void setValue(Object object) {
			// Shows the module's name; a module not in the map is shown as null.
			super.setValue(map.get(object));
		}
	}

	

    private static Map<UIModule, String> map = new HashMap<UIModule, String>();

	public ReportViewer(UIFactory<T> factory) {
		super(factory);
		ReportTuningWSProxy proxyRT = CurrentProxyFactory
				.getProxy(ReportTuning.class);
			ReportTuningSearchCriteria scr = new ReportTuningSearchCriteria();
			scr.appendSorting(SortObject.getInstance("name",
					SortObject.DIRECTION_ASC));
			// Count is set to Integer.MAX_VALUE so one call returns every tuning, sorted by name.
			scr.setCount(Integer.MAX_VALUE);
			String kp = "";
			SearchResultList srRT = proxyRT.getList(InitializedVariable.getContext(kp), scr);
			// An empty result leaves the shared map exactly as earlier instances filled it.
			if (srRT.isEmpty())
				return;
			// Tunings are indexed by name only to test whether a module has one; with duplicate
			// names the last tuning wins, which does not change that test.
			Map<String, ReportTuning> mapRT = new HashMap<String, ReportTuning>();
			for (int i = 0; i < srRT.getObjList().length; i++) {
				ReportTuning rt = (ReportTuning) srRT.getObjList()[i];
				mapRT.put(rt.getName(), rt);
			}

			UIModuleWSProxy proxy = CurrentProxyFactory
					.getProxy(UIModule.class);

			UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
			sc.setType(UIModule.TYPE_REPORT);
			sc.setCount(Integer.MAX_VALUE);

			SearchResultList sr = proxy._universalLoadList(InitializedVariable.getContext(kp), sc);
			if (sr.isEmpty())
				return;
			// в справочник попадают только отчеты, для которых есть настройка
			for (int i = 0; i < sr.getObjList().length; i++) {
				UIModule ui = (UIModule) sr.getObjList()[i];
				if (!"---".equalsIgnoreCase(ui.getName())) {
					if (mapRT.get(ui.getName()) != null) {
						map.put(ui, ui.getName());
					}
				}
			}
		}

	protected List<?> getDirectoryItems() {
		List<String> listOut = new ArrayList<String>(map.values());
		Collections.sort(listOut);
		return listOut;
	}

	@Override
	public Object getValue() {
		// reconstruct the module from its string value
		String s = (String) super.getValue();
		// Linear search by name; an unknown name gives null, and if two modules share a name,
		// whichever the hash map yields first is returned.
		for (UIModule i : map.keySet()) {
			if (map.get(i).equals(s))
				return i;
		}
		return null;
	}

	@Override
	public void setValue(Object object) {
		// A null value clears the field directly without a map lookup.
		if (object == null) {
			super.setValue(null);
			return;
		}
		super.setValue(map.get(object));
	}

}
