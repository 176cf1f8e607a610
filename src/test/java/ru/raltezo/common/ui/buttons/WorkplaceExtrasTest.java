/*
 * Checks the buttons and popup menu that act on the selected row of a user list, inside a
 * workplace made for these tests. Class setup starts the test server, logs in as admin, saves a
 * new workplace, makes it current and binds two modules to it, one as an additional module and one
 * as a popup module. Each test builds a fresh user list page, selects its first row on the Swing
 * thread, hands the list's context to a button or the popup menu, and checks what the InfoForm
 * page shows for the selected user.
 */
package ru.raltezo.common.ui.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.popup.PopupMenuManager;
import ru.raltezo.common.utils.InfoForm;
import ru.raltezo.common.utils.protocol.ObjectList;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.WorkPlace;

/** J43: object info, additional modules, reports and popup actions of a list with a selected user. */
public class WorkplaceExtrasTest {
	/**
	 * One factory serves every test; shownInfo reads whatever page it currently shows.
	 */
	static SwingFactory factory = SwingFactory.getInstance();
	/**
	 * Set by userListWithSelection, so asserts can compare what InfoForm shows with the selected
	 * user.
	 */
	static User selected;

	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		InitializedVariable.context = TestServer.context("admin", "admin");
		InitializedVariable.setFactory(factory);
		WorkPlace wp = new WorkPlace();
		wp.setTitle("Рабочее место J43");
		// The server returns the saved workplace with its id, which becomes current so the buttons
		// and menu list its modules.
		wp = (WorkPlace) CurrentProxyFactory.getProxy(WorkPlace.class)._universalSave(InitializedVariable.context, wp);
		InitializedVariable.workplaceId = wp.getId();
		bind(wp, "Сведения", UIModule.TYPE_ADDITIONAL);
		bind(wp, "Сведения в меню", UIModule.TYPE_POPUP_MENU);
	}

	/**
	 * Saves a module holding only a name and type, then a link from it to wp; the tests register a
	 * form under that same name with addMoreApp or addPopup.
	 */
	private static void bind(WorkPlace wp, String name, Integer type) {
		UIModule m = new UIModule();
		m.setName(name);
		m.setType(type);
		m = (UIModule) CurrentProxyFactory.getProxy(UIModule.class)._universalSave(InitializedVariable.context, m);
		App2WorkPlace a = new App2WorkPlace();
		a.setPlace(wp);
		a.setModule(m);
		CurrentProxyFactory.getProxy(App2WorkPlace.class)._universalSave(InitializedVariable.context, a);
	}

	/** A user list page with its first row selected; returns the list field's context. */
	private static ViewerContext userListWithSelection() throws Exception {
		// A one-panel flow manager over a fresh JPanel replaces the page left by the previous
		// test, so the current panel is the new user list.
		factory.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), factory));
		factory.newPage(ObjectList.class, ObjectList.class, new ObjectList((Class) User.class), null);
		final ListViewer<?> list = (ListViewer<?>) ((BeanPanel<?>) factory.getCurrentPanel()).getPresentatorForName("list").getViewer();
		// Selection runs on the event thread and is waited for, so getSelectedItems sees it; the
		// list needs at least one user, which the admin login provides.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.getTM().setRowSelectionInterval(0, 0);
			}
		});
		selected = (User) list.getSelectedItems().get(0);
		return list.getViewerContext();
	}

	private static InfoForm shownInfo() {
		return (InfoForm) factory.getCurrentPanel().getObject();
	}

	@Test
	public void infoButtonShowsTheSelectedObject() throws Exception {
		InfoButton info = new InfoButton();
		info.setContext(userListWithSelection());
		// A null event is enough, since the button takes the selection from its context.
		info.actionPerformed(null);
		assertEquals(String.valueOf(selected.getId()), shownInfo().getS_objId());
		assertEquals(selected.getName(), shownInfo().getS_objToString());
	}

	@Test
	public void moreAppsAreTheWorkplaceModulesAndOpenWithTheSelection() throws Exception {
		ApplicationHelper.addMoreApp("Сведения", "", InfoForm.class);
		MoreAppButton more = new MoreAppButton();
		more.setContext(userListWithSelection());
		assertEquals(Arrays.asList((Object) "Сведения"), more.getItems());
		assertTrue(new ReportButton().getItems().isEmpty());	// no report bound to the workplace

		more.actionPerformed("Сведения");
		assertEquals(String.valueOf(selected.getId()), shownInfo().getS_objId());
	}

	@Test
	public void popupActionsAreTheWorkplacePopupModules() throws Exception {
		ApplicationHelper.addPopup("Сведения в меню", "", InfoForm.class);
		// Only the popup-type module is listed; the additional module bound to the same workplace
		// is not.
		List<BeanViewerAction<ViewerContext>> popup = PopupMenuManager.getPopupMenu(userListWithSelection());
		assertEquals(1, popup.size());
		assertEquals("Сведения в меню", popup.get(0).getName());

		popup.get(0).actionPerformed(null);
		assertEquals(selected.getName(), shownInfo().getS_objToString());
	}
}
