/*
 * Reads a file written by MenuItemsExport and saves each line as a WorkPlace under the menu open
 * in the editor. Lines arrive in depth-first order, so each line's owner is the last submenu saved
 * one level up, kept in the owners map. Action lines get their UIModule by searching modules by
 * name and are skipped when none is found. After all lines the editor's menu is rebuilt and the
 * panel redrawn.
 */
package ru.raltezo.common.ui.menu;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.swing.JFileChooser;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.WorkPlace;

/**
 * Импорт пунктов меню из файла MenuItemsExport под выделенный пункт меню:
 * пункты сохраняются как рабочие места, приложения находятся по имени модуля.
 */
public class MenuItemsImport extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		Menu menu = (Menu) ((BigContentViewer) getContext().getPresentator().getViewer()).getEditInstance();
		if (menu == null)
			return;
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return;
		WorkPlaceWSProxy proxyWP = CurrentProxyFactory.getProxy(WorkPlace.class);
		UIModuleWSProxy proxyUIM = CurrentProxyFactory.getProxy(UIModule.class);
		String keyPage = getContext().getKeyPage();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fc.getSelectedFile()), "UTF-8"));
			try {
				// уровень -> id рабочего места последнего подменю этого уровня
				HashMap<Integer, Long> owners = new HashMap<Integer, Long>();
				// Level-0 lines are attached to the menu selected in the editor.
				Long root = menu.getId();
				String line;
				while ((line = in.readLine()) != null) {
					// The -1 limit keeps trailing empty fields: the menu line "0\tM\t1\tMain\t"
					// splits into five parts, but without it the empty last part is dropped and
					// the line would be skipped below.
					String[] p = line.split("\t", -1);
					if (p.length < 5)
						continue;
					int level = Integer.parseInt(p[0]);
					// For level 2 the owner is the last submenu saved at level 1; if none has been
					// saved yet, owner is null.
					Long owner = level == 0 ? root : owners.get(level - 1);
					WorkPlace wp = new WorkPlace();
					// A missing owner or id 0 saves the item with no owner.
					wp.setOwner_id(owner == null || owner == 0L ? null : owner);
					wp.setOrderIndex(number(p[2]));
					wp.setTitle(p[3]);
					if ("A".equals(p[1])) {
						UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
						// Dividers are looked up by the module name "---"; other actions by the
						// module name in field 4.
						sc.setTempName("---".equals(p[3]) ? "---" : p[4]);
						SearchResultList sr = proxyUIM.getModules(InitializedVariable.getContext(keyPage), sc);
						// An action whose module is not found is not saved at all.
						if (sr.getObjList() == null || sr.getObjList().length == 0)
							continue;
						wp.setModule((UIModule) sr.getObjList()[0]);
						// Exported action lines have eight fields; shorter action lines keep the
						// WorkPlace defaults for the three window flags.
						if (p.length >= 8) {
							wp.setOneWindow(number(p[5]));
							wp.setSeparateWindow(number(p[6]));
							wp.setCopyName2Panel(number(p[7]));
						}
					}
					// Only M lines register as owners; a later M line at the same level replaces
					// the entry, so following deeper lines attach to it.
					wp = (WorkPlace) ManagerBD.universalSave(proxyWP, wp, keyPage);
					if (wp != null && "M".equals(p[1]))
						owners.put(level, wp.getId());
				}
			} finally {
				in.close();
			}
			// перечитываем меню редактора (и список действий для выбора, как при открытии редактора)
			PanelContext pc = (PanelContext) getContext().getParentContext();
			((EditWorkPlaces) pc.getObject()).setMenu(new EditWorkPlaces().getMenu());
			pc.getPanel().updateUI();
		} catch (Exception e) {
			ErrorHandler.error(e);
		}
	}

	private static Integer number(String s) {
		// Reads back values that string concatenation wrote as "null", and empty fields, as null;
		// any other non-numeric text throws NumberFormatException, which ends the import with
		// earlier lines already saved.
		return "null".equals(s) || s.isEmpty() ? null : Integer.valueOf(s);
	}

	@Override
	public String getHint() {
		return "Импорт пунктов меню из файла";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btImportRM;
	}
}
