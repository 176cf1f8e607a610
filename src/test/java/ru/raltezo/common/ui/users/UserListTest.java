/*
 * Drives the user list pages as admin: filtering by a name pattern, adding users with and without
 * a password, refusing a taken login, editing, deleting, and setting another user's password.
 * Tests log in as other users to prove a password works, then log back in as admin, because the
 * later page actions need the admin session. logins, row and select read or pick rows of the items
 * table by login. restore() runs after all tests.
 */
package ru.raltezo.common.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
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
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.User;

/** Jobs J10 (users: list, filter, add, edit, delete) and J11 (another user's password), driven through the pages. */
public class UserListTest {

	@BeforeClass
	public static void start() throws Exception {
		login();
	}

	@AfterClass
	public static void stop() {
		restore();
	}

	@Test
	public void adminListsFiltersAddsEditsAndDeletesUsers() throws Exception {
		open(new UserList());
		assertTrue(logins().containsAll(Arrays.asList("admin", "operator")));

		// The search button opens a filter form; the pattern only applies after its OK, and it
		// stays in force until cleared.
		clickList(SearchButton.class);
		set("name", "*PER*");
		click(PanelContext.OKButton.class);
		// The pattern is matched with wildcards and ignoring case, so only operator is listed
		// here.
		assertEquals(Arrays.asList("operator"), logins());
		clickList(SearchButton.class);
		set("name", "");
		click(PanelContext.OKButton.class);

		clickList(UserList.Adder.class);
		set("name", "h6new");
		click(OkSaveUser.class);
		// Saving a new user without a password is refused with a message, and the form stays open
		// so the password can be set and saved again.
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
		// A taken login is refused on save; Cancel leaves the form without storing anything.
		click(Cancel.class);

		clickList(UserList.Adder.class);
		set("name", "h6");	// a part of the name h6new is still free
		click(PasswordButton.class);
		set("newPassword", "pw2");
		set("newPassword2", "pw2");
		click(OkSavePassword.class);
		click(OkSaveUser.class);
		assertTrue(logins().contains("h6"));

		// This login switches the session to the new user, and the next line switches back to
		// admin before the list is used again.
		assertTrue(login("h6new", "pw1"));
		assertTrue(login("admin", "admin"));

		select("h6new");
		clickList(UserList.Editor.class);
		set("firstName", "Пётр");
		click(OkSaveUser.class);
		// The list row is reloaded after saving, so the first name shown is the stored one.
		assertEquals("Пётр", row("h6new").getFirstName());

		select("h6new");
		clickList(RemoverButtonInAsyncList.class);
		assertFalse(logins().contains("h6new"));
		select("h6");
		clickList(RemoverButtonInAsyncList.class);
	}

	@Test
	public void adminSetsAnotherUsersPassword() throws Exception {
		UserWSProxy proxy = CurrentProxyFactory.getProxy(User.class);
		User u = addUser("h6pwd", User.ACTIVE, "old");
		try {
			open(new UserList());
			select("h6pwd");
			clickList(ChangeUsersPasswordButton.class);
			set("newPassword", "new1");
			set("newPassword2", "new2");
			click(OkSaveChangePassword.class);
			// Mismatched entries are refused with a message on the form itself, and the form stays
			// open for another try.
			assertEquals("Ошибка ввода пароля! Повторите ...", ((ChangePasswordForm) page().getObject()).getMessage().trim());
			set("newPassword", "new1");
			set("newPassword2", "new1");
			click(OkSaveChangePassword.class);

			// The old password no longer works once the new one is saved.
			assertFalse(login("h6pwd", "old"));
			assertTrue(login("h6pwd", "new1"));
		} finally {
			assertTrue(login("admin", "admin"));
			proxy._universalDelete(InitializedVariable.context, u.getId());
		}
	}

	// ---- the users list by login

	static List<String> logins() {
		List<String> l = new ArrayList<String>();
		// Lists logins in the table's current row order.
		for (Object u : rows("items"))
			l.add(((UserUI) u).getName());
		return l;
	}

	static UserUI row(String login) {
		// Finds the first row whose login equals the given one.
		return (UserUI) Pages.row("items", o -> login.equals(((UserUI) o).getName()));
	}

	static void select(String login) throws Exception {
		Pages.select("items", o -> login.equals(((UserUI) o).getName()));
	}
}
