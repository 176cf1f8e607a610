package ru.raltezo.common.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.client.application.AppRun;
import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.users.buttons.ChangeUsersPasswordButton;
import ru.raltezo.common.ui.users.buttons.OkSaveChangePassword;
import ru.raltezo.common.ui.users.buttons.OkSavePassword;
import ru.raltezo.common.ui.users.buttons.OkSaveUser;
import ru.raltezo.common.ui.users.buttons.PasswordButton;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.Message;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.common.SecurityUtils;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.User;

/** Jobs J10 (users: list, filter, add, edit, delete) and J11 (another user's password), driven through the pages. */
public class UserListTest {

	/** Records the messages instead of showing them; a message's first button is pressed. */
	static final List<String> messages = new ArrayList<String>();
	static final SwingFactory f = new SwingFactory() {
		@Override
		public void runMessageEx(Object message, BeanViewerAction[] buttons) {
			messages.add(message instanceof Message ? ((Message) message).getText() : String.valueOf(message));
			if (buttons != null && buttons.length > 0)
				buttons[0].actionPerformed(null);
		}
	};
	static UIFactory<?> saved;

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		saved = InitializedVariable.factory;
		InitializedVariable.factory = f;
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		assertTrue(login("admin", "admin"));
	}

	@AfterClass
	public static void restore() {
		InitializedVariable.factory = saved;
	}

	@Test
	public void adminListsFiltersAddsEditsAndDeletesUsers() throws Exception {
		openUserList();
		assertTrue(logins().containsAll(Arrays.asList("admin", "operator")));

		clickList(SearchButton.class);
		set("name", "*PER*");
		click(PanelContext.OKButton.class);
		assertEquals(Arrays.asList("operator"), logins());
		clickList(SearchButton.class);
		set("name", "");
		click(PanelContext.OKButton.class);

		clickList(UserList.Adder.class);
		set("name", "h6new");
		click(OkSaveUser.class);
		assertEquals("Не введен пароль!", last());
		click(PasswordButton.class);
		set("newPassword", "pw1");
		set("newPassword2", "pw1");
		click(OkSavePassword.class);
		click(OkSaveUser.class);
		assertTrue(logins().contains("h6new"));

		clickList(UserList.Adder.class);
		set("name", "operator");
		click(OkSaveUser.class);
		assertEquals("Уже существует пользователь с таким именем!", last());
		click(Cancel.class);

		assertTrue(login("h6new", "pw1"));
		assertTrue(login("admin", "admin"));

		select("h6new");
		clickList(UserList.Editor.class);
		set("firstName", "Пётр");
		click(OkSaveUser.class);
		assertEquals("Пётр", row("h6new").getFirstName());

		select("h6new");
		clickList(RemoverButtonInAsyncList.class);
		assertFalse(logins().contains("h6new"));
	}

	@Test
	public void adminSetsAnotherUsersPassword() throws Exception {
		UserWSProxy proxy = CurrentProxyFactory.getProxy(User.class);
		User u = new User();
		u.setName("h6pwd");
		u.setActivityStatus(User.ACTIVE);
		u = proxy.addUser(InitializedVariable.context, u, encrypt("old"));
		try {
			openUserList();
			select("h6pwd");
			clickList(ChangeUsersPasswordButton.class);
			set("newPassword", "new1");
			set("newPassword2", "new2");
			click(OkSaveChangePassword.class);
			assertEquals("Ошибка ввода пароля! Повторите ...", ((ChangePasswordForm) page().getObject()).getMessage().trim());
			set("newPassword", "new1");
			set("newPassword2", "new1");
			click(OkSaveChangePassword.class);

			assertFalse(login("h6pwd", "old"));
			assertTrue(login("h6pwd", "new1"));
		} finally {
			assertTrue(login("admin", "admin"));
			proxy._universalDelete(InitializedVariable.context, u.getId());
		}
	}

	// ---- helpers: the pages as a user works them

	static String encrypt(String password) {
		return SecurityUtils.encrypt(password.getBytes());
	}

	static boolean login(String name, String password) {
		final boolean[] ok = { false };
		new ChangeUser(new AppRun() {
			public void runApp(ChangeUser changeUser) {
				ok[0] = changeUser.rezult;
			}
		}, (UIFactory) f, name, encrypt(password));
		return ok[0];
	}

	static void openUserList() throws Exception {
		messages.clear();
		edt(new Runnable() {
			public void run() {
				f.newPage(UserList.class, UserList.class, new UserList(), null);
			}
		});
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static BeanPanel<?> page() {
		return (BeanPanel<?>) f.getCurrentPanel();
	}

	static ListViewer<?> list() {
		return (ListViewer<?>) page().getPresentatorForName("items").getViewer();
	}

	static List<UserUI> rows() {
		List<UserUI> l = new ArrayList<UserUI>();
		for (Object o : (List<?>) list().getValue())
			l.add((UserUI) o);
		return l;
	}

	static List<String> logins() {
		List<String> l = new ArrayList<String>();
		for (UserUI u : rows())
			l.add(u.getName());
		return l;
	}

	static UserUI row(String login) {
		return rows().get(logins().indexOf(login));
	}

	static String last() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	static void set(final String property, final Object value) throws Exception {
		edt(new Runnable() {
			public void run() {
				page().getPresentatorForName(property).getViewer().setValue(value);
			}
		});
	}

	static void select(String login) throws Exception {
		final int i = logins().indexOf(login);
		edt(new Runnable() {
			public void run() {
				list().getTM().setRowSelectionInterval(i, i);
			}
		});
	}

	static void click(Class<?> c) throws Exception {
		perform(page().getActions(), c);
	}

	static void clickList(Class<?> c) throws Exception {
		perform(list().getActions(), c);
	}

	static void perform(Collection<? extends BeanViewerAction<?>> actions, Class<?> c) throws Exception {
		for (final BeanViewerAction<?> a : actions)
			if (a.getClass() == c) {
				edt(new Runnable() {
					public void run() {
						a.actionPerformed(null);
					}
				});
				return;
			}
		throw new AssertionError("no action " + c.getSimpleName());
	}
}
