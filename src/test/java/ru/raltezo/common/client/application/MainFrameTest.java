/*
 * Drives the real main window through the shared SwingFactory singleton. Menu actions are looked
 * up by name in IMenu.actions, and pages are read from the factory's current panel. Actions that
 * open modal pages or message boxes run on their own threads. Meanwhile the test thread polls for
 * the expected page or JOptionPane and presses its buttons on the Swing event thread. Each test
 * first installs the factory and logs admin in. The class saves the factory's flow manager before
 * its tests and sets it back after them.
 */
package ru.raltezo.common.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.encrypt;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.uisettings.UiSettingsFrame;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.event.EventList;
import ru.raltezo.common.ui.users.PasswordEdit;
import ru.raltezo.common.ui.users.UserList;
import ru.raltezo.common.ui.users.buttons.OkSavePassword;
import ru.raltezo.common.utils.MessagesUtils;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.flow.FlowManager;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.client.soap.proxy.core.RightsOwner2DisableWSProxy;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.common.SysProperties;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.User;

/** Jobs J3-J8: the main window of the admin, its workplace menu and the system menu, as a user works them. */
public class MainFrameTest {

	/**
	 * The code under test uses the same singleton, so the current panel read here is the page that
	 * the menus open.
	 */
	static final SwingFactory f = SwingFactory.getInstance();
	/**
	 * Saved before the class runs and restored after it, so other test classes get their own flow
	 * manager back.
	 */
	static FlowManager savedFlow;

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
		savedFlow = f.getFlowManager();
	}

	@AfterClass
	public static void restore() {
		f.setFlowManager(savedFlow);
	}

	@Before
	public void admin() {
		// The factory must be installed before login so that the login and the pages opened later
		// use it.
		InitializedVariable.setFactory((UIFactory) f);
		Pages.login(f, "admin", "admin");
	}

	@Test
	public void userMenuOpensScreensInOnePanelWithBackNavigation() throws Exception {
		MainFrame frame = new MainFrame(null);
		assertEquals(Arrays.asList("Система", "Администрирование"), menus(frame));

		// The action name ends in the same code that the many-tabs test uses as the panel key
		// ("210").
		action("Пользователи210").actionPerformed(null);
		BeanPanel<?> users = page();
		assertTrue(users.getObject() instanceof UserList);
		filter(users);
		// The filter page now lies over the users page.
		assertTrue(page() != users);

		// the window's close button goes back one page before the root
		edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(page() == users);
	}

	@Test
	public void anotherModuleOverAnOpenPageAsksFirst() throws Exception {
		new MainFrame(null);
		action("Пользователи210").actionPerformed(null);
		filter(page());
		BeanPanel<?> filter = page();

		// The first run answers No and keeps the filter page. The second run answers Yes, which
		// switches the workplace and leaves the event list as the root page.
		assertEquals(Arrays.asList("Возможно есть несохраненные документы.\nСменить рабочее место?"),
				answering(() -> action("Журнал событий240").actionPerformed(null), "Нет, продолжить"));
		assertTrue(page() == filter);
		answering(() -> action("Журнал событий240").actionPerformed(null), "Да, сменить");
		assertTrue(page().getObject() instanceof EventList);
		assertTrue(f.isRoot());
	}

	@Test
	public void withManyTabsEveryModuleOpensInItsOwnTab() throws Exception {
		// Written into the settings folder that TestServer set up; the reload makes the client
		// read client.ManyTabs=true.
		File tabs = new File(System.getProperty("common.props.folder"), "tabs_infor.prop");
		Properties p = new Properties();
		p.setProperty("client.ManyTabs", "true");
		FileOutputStream out = new FileOutputStream(tabs);
		p.store(out, null);
		out.close();
		SysProperties.reloadProperties();
		try {
			new MainFrame(null);
			action("Пользователи210").actionPerformed(null);
			action("Журнал событий240").actionPerformed(null);
			action("Пользователи210").actionPerformed(null);
			// Three openings of two modules give two tabs, and reopening the users module selects
			// its existing tab at index 0.
			assertEquals(2, InitializedVariable.tabbedPane.getTabCount());
			assertEquals(0, InitializedVariable.tabbedPane.getSelectedIndex());
			assertTrue(f.getCurrentPanel("210").getObject() instanceof UserList);

			// after a modal page of the system menu the tabs stay: the login page opens in a window of its own
			Thread dialog = start(action("Настройка интерфейса"));
			// The settings page is modal and runs on its own thread. Closing its window lets that
			// thread end, and the join waits at most ten seconds.
			close(page(UiSettingsFrame.class));
			dialog.join(10000);
			edt(() -> action("Смена пользователя").actionPerformed(null));
			// Waits until the login page shows.
			page(LoginClass.class);
			// The tab pane must still be attached to its parent while the login page is open.
			assertNotNull(InitializedVariable.tabbedPane.getParent());
			press(Cancel.class);
		} finally {
			// Undoes the many-tabs state held in static fields and in the file, so later tests run
			// with a single panel.
			InitializedVariable.removeAllTabs("");
			InitializedVariable.manyTabs = false;
			InitializedVariable.tabbedPane = null;
			tabs.delete();
			SysProperties.reloadProperties();
		}
	}

	@Test
	public void switchingUserLoadsTheOtherUsersMenuAndCancelKeepsTheUser() throws Exception {
		MainFrame frame = new MainFrame(null);
		login("operator", "operator");
		assertEquals("operator", InitializedVariable.user.getName());
		assertEquals(Arrays.asList("Система", "Рабочее место"), menus(frame));
		// The title may change some time after the switch, so it is polled up to 100 times at 50
		// ms, about five seconds.
		for (int i = 0; i < 100 && !frame.getTitle().contains("Пользователь: operator"); i++)
			Thread.sleep(50);
		assertTrue(frame.getTitle().contains("Пользователь: operator"));

		edt(() -> action("Смена пользователя").actionPerformed(null));
		// Cancel on a fresh login page must keep operator and operator's menus.
		press(Cancel.class);
		assertEquals("operator", InitializedVariable.user.getName());
		assertEquals(Arrays.asList("Система", "Рабочее место"), menus(frame));
	}

	@Test
	public void failedSwitchKeepsThePreviousUser() throws Exception {
		MainFrame frame = new MainFrame(null);
		List<String> shown = login("operator", "wrong");
		// The wrong password shows exactly one message, the formatted incorrect-password text,
		// while the user and the menus stay admin's.
		assertEquals(Arrays.asList(MessagesUtils.formatMessage("user.password.incorrect")), shown);
		assertEquals("admin", InitializedVariable.user.getName());
		assertEquals(Arrays.asList("Система", "Администрирование"), menus(frame));
	}

	@Test
	public void ownPasswordChangeIsNeededAtTheNextLogin() throws Exception {
		changePassword("new1", "new1").join(10000);
		try {
			// An empty string is what checkExtUser returns for an accepted login. After the change
			// only the new password is accepted, and the session context carries it.
			assertEquals(encrypt("new1"), InitializedVariable.context.getPassword());
			assertEquals("", ChangeUser.checkExtUser("admin", encrypt("new1"), CurrentProxyFactory.getCurrentSOAPConnection()));
			assertEquals("user.password.incorrect", ChangeUser.checkExtUser("admin", encrypt("admin"), CurrentProxyFactory.getCurrentSOAPConnection()));
		} finally {
			// Sets admin's password back and closes the user's RightsOwner2Disable record as of
			// now, so that later tests can log in as admin/admin.
			users().changeUserPassword(InitializedVariable.context, encrypt("new1"), encrypt("admin"), InitializedVariable.user.getId());
			InitializedVariable.context.setPassword(encrypt("admin"));
			((RightsOwner2DisableWSProxy) CurrentProxyFactory.getProxy(RightsOwner2Disable.class))
					.closeRightsOwner2Disable(InitializedVariable.context, InitializedVariable.user.getId(), new Date());
		}
	}

	@Test
	public void twoDifferentPasswordsAreRefusedAndCancelChangesNothing() throws Exception {
		Thread dialog = changePassword("new1", "new2");
		// A mismatch keeps the dialog open and puts an error text into the PasswordEdit bean.
		assertEquals("   Ошибка ввода пароля! Повторите ...", ((PasswordEdit) page().getObject()).getMessage());
		assertTrue(dialog.isAlive());
		press(Cancel.class);
		dialog.join(10000);
		// After Cancel the old password still works.
		assertEquals("", ChangeUser.checkExtUser("admin", encrypt("admin"), CurrentProxyFactory.getCurrentSOAPConnection()));
	}

	@Test
	public void savedFontIsAppliedAtTheNextStart() throws Exception {
		// Keeps every Swing font default so that the test can put them back and start the second
		// window with the defaults.
		Map<Object, Object> fonts = new HashMap<Object, Object>();
		for (Object key : Collections.list(UIManager.getDefaults().keys()))
			if (UIManager.get(key) instanceof FontUIResource)
				fonts.put(key, UIManager.get(key));
		SystemParameterListWSProxy store = (SystemParameterListWSProxy) CurrentProxyFactory.getProxy(SystemParameterList.class);
		try {
			new MainFrame(null);
			Thread dialog = start(action("Настройка интерфейса"));
			final UiSettingsFrame settings = (UiSettingsFrame) page(UiSettingsFrame.class).getObject();
			set(page(), "size", 15);
			// Size 15 is applied and then 17 is typed before saving. A result of 17 below
			// therefore shows that the value on screen was saved, not the last applied one.
			edt(() -> settings.getApplyCurrentSettings().actionPerformed(null));
			set(page(), "size", 17);
			assertEquals(Arrays.asList("Настройки сохранены. \n Для обновления всех пользовательских интерфейсов перезапустите программу."),
					answering(() -> edt(() -> settings.getSaveCurrentSettings().actionPerformed(null)), "OK"));
			close(page());
			dialog.join(10000);
			// The save can land later, so the store is polled up to 100 times at 100 ms for the
			// MainUiSettings parameter.
			for (int i = 0; i < 100 && store.getVisualisationParameters(InitializedVariable.context, "MainUiSettings") == null; i++)
				Thread.sleep(100);

			// Fonts are reset before the second window, so a size of 17 there can only come from
			// the saved settings.
			for (Map.Entry<Object, Object> e : fonts.entrySet())
				UIManager.put(e.getKey(), e.getValue());
			new MainFrame(null);
			assertEquals(17, UIManager.getFont("Label.font").getSize());
		} finally {
			// Clears the saved settings and the fonts so that other tests start from the defaults.
			store.saveVisualisationParameters(InitializedVariable.context, "MainUiSettings", null);
			for (Map.Entry<Object, Object> e : fonts.entrySet())
				UIManager.put(e.getKey(), e.getValue());
		}
	}

	/** A setting whose save the server refuses does not stop the settings saved after it. */
	@Test
	public void aSettingIsSavedAfterOneTheServerRefused() throws Exception {
		SystemParameterListWSProxy store = (SystemParameterListWSProxy) CurrentProxyFactory.getProxy(SystemParameterList.class);
		FRCPropertyManager saver = new FRCPropertyManager("");
		String password = InitializedVariable.context.getPassword();
		try {
			// With a wrong session password the server refuses the first save. The three-second
			// pause gives that save time to run before the right password is restored.
			InitializedVariable.context.setPassword(encrypt("wrong"));
			saver.save("J6.refused", "1");
			Thread.sleep(3000);
			InitializedVariable.context.setPassword(password);
			saver.save("J6.saved", "2");
			// Polled up to 50 times at 100 ms. The second value must arrive even though the save
			// before it failed.
			for (int i = 0; i < 50 && store.getVisualisationParameters(InitializedVariable.context, "J6.saved") == null; i++)
				Thread.sleep(100);
			assertEquals("2", store.getVisualisationParameters(InitializedVariable.context, "J6.saved"));
		} finally {
			InitializedVariable.context.setPassword(password);
			store.saveVisualisationParameters(InitializedVariable.context, "J6.saved", null);
		}
	}

	@Test
	public void aboutShowsTheVersionsAndTheServicesUrl() throws Exception {
		new MainFrame(null);
		// The About box is the only message, answered with OK, and its text is the first one
		// returned.
		String text = answering(() -> action("О программе").actionPerformed(null), "OK").get(0);
		assertTrue(text, text.contains("Сервер - версия " + CurrentProxyFactory.getCurrentSOAPConnection().getVersion()));
		assertTrue(text, text.contains("Клиент - версия 1.0"));
		// start returns the cached URL here; it does not start a second server.
		assertTrue(text, text.contains("Сервисы - " + TestServer.start()));
		assertTrue(text, text.contains("Пользователь - admin"));
	}

	@Test
	public void exitAsksAndLogsTheLogout() throws Exception {
		final boolean[] exited = { false };
		// exit is overridden so that the test records the call instead of running the real exit.
		final MainFrame frame = new MainFrame(null) {
			@Override
			public void exit() {
				exited[0] = true;
			}
		};
		int logouts = logouts();
		// No keeps the program running and shows exactly one question.
		assertEquals(Arrays.asList("Выйти из программы?"), answering(() -> action("Выход").actionPerformed(null), "Нет"));
		assertFalse(exited[0]);
		// at the root page the window's close button asks the same
		answering(() -> edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))), "Да");
		assertTrue(exited[0]);
		// The confirmed close adds exactly one admin logout entry to the event log.
		assertEquals(logouts + 1, logouts());
	}

	// ---------------------------------------------------------------- helpers

	static UserWSProxy users() {
		return (UserWSProxy) CurrentProxyFactory.getProxy(User.class);
	}

	/**
	 * Counts admin logout entries in the whole event log. Callers compare the counts taken before
	 * and after, so older entries cancel out.
	 */
	static int logouts() {
		EventLogWSProxy proxy = (EventLogWSProxy) CurrentProxyFactory.getProxy(EventLog.class);
		int n = 0;
		for (Object o : proxy._universalLoadList(InitializedVariable.context, new EventLogSearchCriteria()).getObjList())
			if ("Выполнен выход из системы".equals(((EventLog) o).getMessage()) && "admin".equals(((EventLog) o).getUserName()))
				n++;
		return n;
	}

	/**
	 * Linear search of all registered menu actions by display name. The first match wins, and a
	 * missing name fails the test.
	 */
	static BeanViewerAction<?> action(String name) {
		for (BeanViewerAction<?> a : IMenu.actions)
			if (name.equals(a.getName()))
				return a;
		throw new AssertionError("no menu action " + name);
	}

	static List<String> menus(MainFrame frame) {
		List<String> l = new ArrayList<String>();
		// Every component of the menu bar is cast to JMenu, so the bar must hold only menus.
		for (Component c : frame.getJMenuBar().getComponents())
			l.add(((JMenu) c).getText());
		return l;
	}

	/** Система / Смена пользователя, typed in the login page; returns the messages shown. */
	static List<String> login(String user, String password) throws Exception {
		// Runs on the event thread. page(LoginClass.class) below then waits until the login page
		// shows.
		edt(() -> action("Смена пользователя").actionPerformed(null));
		set(page(LoginClass.class), "userName", user);
		set(page(), "password", password);
		// Every message shown by the login button is answered with OK, and their texts are
		// returned; an empty list means no message was shown.
		return answering(() -> press(LoginOkButton.class), "OK");
	}

	/** Система / Смена имени пользователя/пароля in a new main window: the two passwords typed and saved; returns the dialog's thread. */
	static Thread changePassword(String password, String again) throws Exception {
		new MainFrame(null);
		// The password dialog is modal, so it runs on its own thread. The returned thread ends
		// when the dialog closes.
		Thread dialog = start(action("Смена имени пользователя/пароля"));
		BeanPanel<?> p = page(PasswordEdit.class);
		set(p, "newPassword", password);
		set(p, "newPassword2", again);
		press(OkSavePassword.class);
		return dialog;
	}

	/** Presses "Настроить фильтр" of the users list: the filter page opens over it. */
	static void filter(BeanPanel<?> users) {
		// Presses every SearchButton in the toolbar of the items list, each one on the event
		// thread.
		for (final BeanViewerAction<?> a : ((ListViewer<?>) users.getPresentatorForName("items").getViewer()).getActions())
			if (a instanceof SearchButton)
				edt(() -> a.actionPerformed(null));
	}

	static void edt(Runnable r) {
		try {
			// Checked exceptions from invokeAndWait are wrapped as unchecked, so the lambdas and
			// helpers need no throws clause.
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static BeanPanel<?> page() {
		return (BeanPanel<?>) f.getCurrentPanel();
	}

	/** Waits for the page of that bean class (a modal page opens on another thread). */
	static BeanPanel<?> page(Class<?> bean) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, and then fails if the current page
		// still holds a different bean.
		for (int i = 0; i < 200 && !(page() != null && bean.isInstance(page().getObject())); i++)
			Thread.sleep(50);
		assertTrue(bean.isInstance(page().getObject()));
		return page();
	}

	static void set(final BeanPanel<?> p, final String property, final Object value) {
		// Sets the value directly, without running the field's change actions.
		edt(() -> p.getPresentatorForName(property).getViewer().setValue(value));
	}

	static void press(Class<?> button) {
		// Presses the first action that is an instance of the class, subclasses included.
		for (final BeanViewerAction<?> a : page().getActions())
			if (button.isInstance(a)) {
				edt(() -> a.actionPerformed(null));
				return;
			}
		throw new AssertionError("no page action " + button.getSimpleName());
	}

	/** Closes a page's window as its close button does. */
	static void close(BeanPanel<?> p) {
		// Casts the page's panel to a Component and finds the window that holds it.
		final Window w = SwingUtilities.getWindowAncestor((Component) p.getPanel());
		edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	static Thread start(final BeanViewerAction<?> a) {
		// Modal actions block their caller, so they run off the test thread.
		Thread t = new Thread(() -> a.actionPerformed(null));
		t.start();
		return t;
	}

	/** Runs r on another thread; each message it shows is answered with the next option. Returns the texts. */
	static List<String> answering(Runnable r, String... options) throws Exception {
		List<String> texts = new ArrayList<String>();
		// An identity map makes sure each pane is answered once, even while its dialog is still
		// showing after its value was set.
		Map<JOptionPane, Boolean> seen = new IdentityHashMap<JOptionPane, Boolean>();
		Thread t = new Thread(r);
		t.start();
		// Up to 400 polls of 50 ms, about twenty seconds, for as long as the job runs.
		for (int i = 0; i < 400 && t.isAlive(); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					final JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (seen.put(pane, true) != null)
						continue;
					texts.add(String.valueOf(pane.getMessage()));
					// The nth message gets the nth option, and once the options run out the last
					// one repeats. With options A and B, three messages get A, B and then B.
					final String option = options[Math.min(texts.size(), options.length) - 1];
					edt(() -> {
						// The option text must equal one of the pane's options exactly; otherwise
						// no value is set and the job stays blocked.
						for (Object o : pane.getOptions())
							if (option.equals(o))
								pane.setValue(o);
					});
				}
			t.join(50);
		}
		// Fails if the job is still blocked after the polling ends.
		assertFalse("still waiting", t.isAlive());
		return texts;
	}
}
