/*
 * Drives the workplace menu editor page through the shared Pages helpers as an admin would, then
 * checks the stored workplaces by reading them back through the workplace proxy. The tests work on
 * the seeded tree with id 250. They add, rename, reorder and delete a submenu, move an item that
 * has no order, try to delete a workplace that is in use, and export a tree then import it again.
 * child and titles query the subworkplaces of an owner on each call, so they see the server's
 * state after every save.
 */
package ru.raltezo.common.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.menu.groupmenu.AdderGroup;
import ru.raltezo.common.ui.menu.groupmenu.GroupMenuInsert;
import ru.raltezo.common.ui.menu.groupmenu.SaveChangeListBVA;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.beanviewer.viewer.menu.MenuAction;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.entities.WorkPlace;

/** J28: the workplace menu editor. "Рабочее место" (id 250) is the seeded tree linked to the group of operator (id 11). */
public class EditWorkPlacesTest {

	/**
	 * Assigned in start after the login, and read by child, titles and the tests for direct checks
	 * on the server.
	 */
	static WorkPlaceWSProxy proxy;

	@BeforeClass
	public static void start() throws Exception {
		login();
		proxy = CurrentProxyFactory.getProxy(WorkPlace.class);
	}

	/**
	 * Linear search by exact title among the direct children of owner. It returns the first match,
	 * or null when none matches, and the tests use that null to assert a deletion. The refusal
	 * test passes a null owner to look among the top-level places.
	 */
	static WorkPlace child(Long owner, String title) {
		for (WorkPlace w : proxy.getSubWorkPlaces(InitializedVariable.context, owner))
			if (title.equals(w.getTitle()))
				return w;
		return null;
	}

	static List<String> titles(Long owner) {
		List<String> l = new ArrayList<String>();
		for (WorkPlace w : proxy.getSubWorkPlaces(InitializedVariable.context, owner))
			l.add(w.getTitle() + (w.getModule() == null ? "" : ":" + w.getModule().getName() + ":" + w.getCopyName2Panel()));
		return l;
	}

	/**
	 * Selects every entry of list2 whose action name is among names, then moves the selection
	 * across with the group form's move-right action, run through edt. Each call appends to the
	 * target list in the order of the calls.
	 */
	static void pick(final String... names) throws Exception {
		final List<String> l = java.util.Arrays.asList(names);
		select("list2", o -> l.contains(((BeanViewerAction<?>) o).getName()));
		edt(() -> ((GroupMenuInsert) page().getObject()).getMoveRight().actionPerformed(null));
	}

	@Test
	public void adminAddsRenamesMovesAndDeletesASubmenuAndTheUserSeesItAtNextLogin() throws Exception {
		open(new EditWorkPlaces());
		selectNode("Рабочее место");
		clickField("menu", BeanViewerAction.Adder.class);
		set("name", "Подменю J28");
		set("orderNode", 5);
		clickField("actions", AdderGroup.class);
		pick("Журнал событий");
		pick("Системные параметры");
		// Moving the second picked item up puts it first, and the order saved below confirms it.
		select("list", o -> "Системные параметры".equals(((MenuAction) o).getName()));
		clickField("list", GroupMenuInsert.MoveUp.class);
		click(SaveChangeListBVA.class);
		click(SaveSubMenu.class);

		WorkPlace sub = child(250L, "Подменю J28");
		assertNotNull(sub);
		// Only the new submenu's children are checked here: the two picked actions, in the order
		// left by the move, each with its module of the same name and no copy setting.
		assertEquals(java.util.Arrays.asList("Системные параметры:Системные параметры:null", "Журнал событий:Журнал событий:null"), titles(sub.getId()));

		selectNode("Подменю J28");
		clickField("menu", MenuItemEditor.class);
		set("name", "Подменю J28а");
		set("orderNode", 0);
		click(SaveSubMenu.class);
		// An order of 0 is stored as given.
		assertEquals(Integer.valueOf(0), child(250L, "Подменю J28а").getOrderIndex());

		// Reads the menu as the operator group 11 would get it and takes the first submenu of the
		// seeded workplace. With order 0 the renamed submenu is expected to be there, holding both
		// actions.
		IMenu seen = null;	// operator's menu at the next login
		for (IMenu m : new ReadUserMenu(InitializedVariable.context, 11L, "").getMenu().getSubmenus())
			if (m.getName().equals("Рабочее место"))
				seen = m.getSubmenus().get(0);
		assertEquals("Подменю J28а", seen.getName());
		assertEquals(2, seen.getActions().size());

		open(new EditWorkPlaces());
		selectNode("Подменю J28а");
		clickField("menu", MenuItemRemover.class);
		// Removing the submenu deletes the node and its children too, so nothing is left under the
		// old id.
		assertNull(child(250L, "Подменю J28а"));
		assertEquals(0, proxy.getSubWorkPlaces(InitializedVariable.context, sub.getId()).length);
	}

	/** An item added without an order moves among the others. */
	@Test
	public void anItemWithoutAnOrderIsMoved() throws Exception {
		open(new EditWorkPlaces());
		selectNode("Рабочее место");
		clickField("menu", BeanViewerAction.Adder.class);
		// The first action is added by hand and confirmed without an order value.
		clickField("actions", BeanViewerAction.Adder.class);
		set("name", "Журнал событий");
		click(PanelContext.OKButton.class);
		clickField("actions", AdderGroup.class);
		pick("Системные параметры");
		select("list", o -> "Системные параметры".equals(((MenuAction) o).getName()));
		clickField("list", GroupMenuInsert.MoveUp.class);
		// The move works although one of the two items had no order of its own.
		assertEquals("Системные параметры", ((MenuAction) rows("list").get(0)).getName());
		assertEquals(Integer.valueOf(100), ((MenuAction) rows("list").get(1)).getOrder());	// the orders stay with the places
	}

	@Test
	public void aWorkplaceLinkedToUsersIsNotDeleted() throws Exception {
		open(new EditWorkPlaces());
		selectNode("Рабочее место");
		clickField("menu", MenuItemRemover.class);
		// The refusal arrives as the first dialog message, and the node stays at the top level.
		assertEquals("Невозможно удалить рабочее место.\nРабочее место установлено для\nнекоторых пользователей!", messages.get(0));
		assertNotNull(child(null, "Рабочее место"));
	}

	@Test
	public void anExportedTreeImportsBackAsTheSameWorkplaces() throws Exception {
		// Reuses the J29 helper to open the seeded workplace's form with its event-log item
		// selected, then sets that item's copyName2Panel to 1 and saves. This way the export
		// carries a non-null setting that the copy must reproduce.
		ModuleForWPFormTest.openItem();
		clickField("actions", MenuItemEditor.class);
		set("copyName2Panel", 1);
		click(ru.branerix.beanviewer.viewer.action.PanelContext.OKButton.class);
		click(SaveSubMenu.class);

		// One temporary file receives the export and feeds the import, and it is deleted when the
		// JVM exits.
		File file = File.createTempFile("menu", ".txt");
		file.deleteOnExit();
		selectNode("Рабочее место");
		answer("menu", MenuItemsExport.class, file);
		selectNode("РМ");
		answer("menu", MenuItemsImport.class, file);
		// The import must not add duplicate actions to the editor: their names must match the
		// registered application keys both as a set and in count.
		List<String> choosable = new ArrayList<String>();	// the editor's actions are still one per module
		for (BeanViewerAction<?> a : IMenu.actions)
			choosable.add(a.getName());
		assertEquals(new java.util.TreeSet<String>(ApplicationHelper.appList.keySet()), new java.util.TreeSet<String>(choosable));
		assertEquals(ApplicationHelper.appList.size(), choosable.size());

		WorkPlace[] top = proxy.getToplevelWorkPlaces(InitializedVariable.context);
		// The imported copy is taken to be the last top-level workplace. It must have a larger id
		// than the seed and the same child rows, including the copy setting of 1. It is deleted at
		// the end.
		WorkPlace copy = top[top.length - 1];
		assertEquals("Рабочее место", copy.getTitle());
		assertTrue(copy.getId() > 250L);
		assertEquals(titles(250L), titles(copy.getId()));
		assertTrue(titles(copy.getId()).contains("Журнал событий:Журнал событий:1"));
		proxy._universalDelete(InitializedVariable.context, copy.getId());
	}
}
