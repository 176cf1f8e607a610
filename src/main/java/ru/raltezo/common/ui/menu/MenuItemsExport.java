/*
 * Writes the menu open in the editor and its whole subtree to a chosen file as tab-separated UTF-8
 * lines, one per submenu or action, in the layout MenuItemsImport reads. Recursion goes depth
 * first: a submenu's line, then its own actions, then its child submenus.
 */
package ru.raltezo.common.ui.menu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.menu.MenuAction;

/**
 * Экспорт выделенного пункта меню (РМ) со всеми подпунктами в файл.
 * Строка файла: уровень, тип (M - подменю, A - приложение), порядок, заголовок, модуль,
 * у приложения ещё признаки "одно окно", "отдельное окно", "заголовок в панель"; через табуляцию.
 */
public class MenuItemsExport extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		// Nothing is written when the editor has no menu loaded.
		Menu menu = (Menu) ((BigContentViewer) getContext().getPresentator().getViewer()).getEditInstance();
		if (menu == null)
			return;
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fc.getSelectedFile();
		try {
			// UTF-8 is set explicitly to match the importer's reader; the writer is closed in
			// finally even if writing fails.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			try {
				write(out, menu, 0);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			ErrorHandler.error(e);
		}
	}

	private void write(PrintWriter out, Menu menu, int level) {
		// A menu line ends with a tab, so it has five fields with an empty last one; order 1 and
		// name "Main" at level 0 give "0\tM\t1\tMain\t".
		out.println(level + "\tM\t" + menu.getOrderNode() + "\t" + menu.getName() + "\t");
		if (menu.getActions() != null)
			for (MenuAction a : menu.getActions()) {
				// Dividers are written with the title "---", which the importer uses to find the
				// divider module.
				String title = a.isDivider() ? "---" : a.getTitle();
				// Actions sit one level below their menu and directly after its line, so the
				// importer can attach them to the last submenu it saw at the level above.
				out.println((level + 1) + "\tA\t" + a.getOrder() + "\t" + title + "\t" + a.getName()
						+ "\t" + a.getOneWindow() + "\t" + a.getSeparateWindow() + "\t" + a.getCopyName2Panel());
			}
		// Children are written after the parent's actions, so every child's line comes after all
		// its parent's action lines.
		if (menu.getChildren() != null)
			for (Menu child : menu.getChildren())
				write(out, child, level + 1);
	}

	@Override
	public String getHint() {
		return "Экспорт пунктов меню в файл";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btExportRM;
	}
}
