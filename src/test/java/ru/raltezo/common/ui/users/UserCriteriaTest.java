/*
 * Checks the server's user search and save rules directly through the proxies, as the user screens
 * use them. Setup starts the test server, gives the shared InitializedVariable.context admin's
 * credentials for the list classes, and adds three users named h6crit-a, -b and -c, where only b
 * has status 2. users() builds a criteria from a name pattern and an optional status and loads the
 * matches. The three users are deleted after all tests, so each test must leave them in place.
 */
package ru.raltezo.common.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.raltezo.common.Pages.addUser;
import static ru.raltezo.common.Pages.encrypt;

import java.util.Collections;

import javax.swing.SortOrder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.table.ObjectSortKey;
import ru.branerix.client.soap.SOAPException;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

/** The search and save rules of the server as the user screens use them. */
public class UserCriteriaTest {

	/**
	 * The admin context that the direct proxy calls use; the UI list classes go through
	 * InitializedVariable.context instead.
	 */
	static InvocationContext admin;
	static UserWSProxy proxy;
	static User a, b, c;

	@BeforeClass
	public static void users() throws Exception {
		TestServer.start();
		admin = TestServer.context("admin", "admin");
		// ObjectUIList in the paging test calls the server with this shared context, so it needs
		// the same admin login.
		InitializedVariable.context.setUserName("admin");	// the session the lists call with
		InitializedVariable.context.setPassword(admin.getPassword());
		proxy = CurrentProxyFactory.getProxy(User.class);
		a = addUser("h6crit-a", User.ACTIVE, "h6crit-a");
		b = addUser("h6crit-b", 2, "h6crit-b");
		c = addUser("h6crit-c", User.ACTIVE, "h6crit-c");
	}

	@AfterClass
	public static void remove() {
		for (User u : new User[] { a, b, c })
			proxy._universalDelete(admin, u.getId());
	}

	static SearchResultList users(String name, Integer status) {
		UserSearchCriteria sc = new UserSearchCriteria();
		sc.setName(name);
		// A null status leaves the status out of the search, so only the name pattern filters.
		sc.setActivityStatus(status);
		return proxy._universalLoadList(admin, sc);
	}

	@Test
	public void namesMatchWithWildcardsIgnoringCaseAndNoMatchGivesANullList() {
		// The asterisk is a wildcard and case is ignored, so the upper-case pattern still finds
		// all three users.
		assertEquals(3, users("*H6CRIT*", null).getObjList().length);
		assertEquals("h6crit-b", ((User) users("*crit-B", null).getObjList()[0]).getName());
		// Without a wildcard the whole name must match, ignoring case, so exactly one user is
		// found.
		assertEquals(1, users("H6CRIT-A", null).getObjList().length);
		// Status 2 narrows the prefix match to b, the only user added with that status.
		assertEquals("h6crit-b", ((User) users("h6crit*", 2).getObjList()[0]).getName());

		UsersGroupSearchCriteria gc = new UsersGroupSearchCriteria();
		gc.setName("readonly access");
		UsersGroupWSProxy groups = CurrentProxyFactory.getProxy(UsersGroup.class);
		// Group search ignores case too: the lower-case name finds the group stored in mixed case.
		assertEquals("ReadOnly Access", ((UsersGroup) groups._universalLoadList(admin, gc).getObjList()[0]).getName());

		SearchResultList r = users("h6crit", null);
		// A pattern matching no whole name gives a null object array, not an empty one, and
		// isEmpty reports it.
		assertNull(r.getObjList());
		assertTrue(r.isEmpty());
		// a is ACTIVE, so asking for status 2 finds nothing.
		assertTrue(users("*h6crit-a*", 2).isEmpty());
	}

	@Test
	public void listPagesSortCountAndRowIndexFollowTheCriteria() {
		ObjectUIList<UserUI> list = new ObjectUIList<UserUI>(UserUI.class);
		// With page size 1 and names sorted descending, the rows are c, b, a, and get is zero
		// based: get(1) is b and get(2) is a.
		list.setPageSize(1);
		((UserSearchCriteria) list.getSearchCriteria()).setName("*h6crit*");
		list.setSortKeys(Collections.singletonList(new ObjectSortKey("name", SortOrder.DESCENDING)));

		assertEquals("h6crit-b", list.get(1).getName());
		// The criteria count is the page size, 1, while the provider counts all three matches
		// across pages.
		assertEquals(Integer.valueOf(1), list.getSearchCriteria().getCount());
		assertEquals(3, list.getProvider().getCount());
		assertEquals(Integer.valueOf(2), list.getProvider().getObjectPosition(list.get(2)));
		assertEquals("h6crit-a", list.get(2).getName());
	}

	@Test
	public void anExistingLoginIsRefused() {
		User dup = new User();
		dup.setName("OPERATOR");
		try {
			// Logins are unique regardless of case, so OPERATOR clashes with the existing operator
			// and the add fails with a validation fault.
			proxy.addUser(admin, dup, encrypt("x"));
			fail("a second operator was added");
		} catch (SOAPException e) {
			assertTrue(e.getFaultCode().contains("Validation fault"));
		}
		User renamed = (User) users("h6crit-c", null).getObjList()[0];
		renamed.setName("admin");
		try {
			// Renaming an existing user to a taken login is refused in the same way, and
			// afterwards admin still matches exactly one user.
			proxy._universalSave(admin, renamed);
			fail("renamed to admin");
		} catch (SOAPException e) {
			assertTrue(e.getFaultCode().contains("Validation fault"));
		}
		assertEquals(1, users("admin", null).getObjList().length);
	}
}
