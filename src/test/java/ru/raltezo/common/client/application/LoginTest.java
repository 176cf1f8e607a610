/*
 * Checks the client's login checks against the test server. A successful admin login must be
 * recorded in the server's event log, and ChangeUser.checkExtUser must return its error codes for
 * a wrong password, for a blocked or temporarily banned user and for a server that does not
 * answer. The tests share one server started before the class. Every change to server state or to
 * the current connection is undone in a finally block.
 */
package ru.raltezo.common.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.encrypt;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.client.ServicesConnection;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.objects.core.entities.User;

public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void adminLogsInAndTheLoginIsLogged() {
		// On success the login fills InitializedVariable.user and context, which the following
		// lines read.
		assertTrue(Pages.login(SwingFactory.getInstance(), "admin", "admin"));
		assertEquals("admin", InitializedVariable.user.getName());
		EventLogWSProxy proxy = (EventLogWSProxy) CurrentProxyFactory.getProxy(EventLog.class);
		SearchResultList log = proxy._universalLoadList(InitializedVariable.context, new EventLogSearchCriteria());
		boolean logged = false;
		// Scans the whole log rather than only the newest entry, so entries left by earlier logins
		// do not matter.
		for (Object o : log.getObjList())
			logged |= "Выполнен вход в систему".equals(((EventLog) o).getMessage()) && "admin".equals(((EventLog) o).getUserName());
		assertTrue(logged);
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServerFault() throws Exception {
		assertEquals("user.password.incorrect", ChangeUser.checkExtUser("operator", encrypt("wrong"), CurrentProxyFactory.getCurrentSOAPConnection()));
	}

	@Test
	public void userWithoutAccessOrTemporarilyBannedIsRefused() throws Exception {
		InvocationContext admin = TestServer.context("admin", "admin");
		UserWSProxy proxy = (UserWSProxy) CurrentProxyFactory.getProxy(User.class);
		UserSearchCriteria sc = new UserSearchCriteria();
		sc.setName("operator");
		// Relies on the server already holding a user named operator; the first match is taken.
		User operator = (User) proxy._universalLoadList(admin, sc).getObjList()[0];
		try {
			// Status 2 must yield the access-denied code and status 5 the temporary-ban text.
			operator.setActivityStatus(2);
			proxy._universalSave(admin, operator);
			assertEquals("user.access.denied", ChangeUser.checkExtUser("operator", encrypt("operator"), CurrentProxyFactory.getCurrentSOAPConnection()));

			operator.setActivityStatus(5);
			proxy._universalSave(admin, operator);
			assertEquals("Временное отключение \n - временный запрет",
					ChangeUser.checkExtUser("operator", encrypt("operator"), CurrentProxyFactory.getCurrentSOAPConnection()));
		} finally {
			// Puts status 1 back even when an assertion fails, so that later tests can still log
			// in as operator.
			operator.setActivityStatus(1);
			proxy._universalSave(admin, operator);
		}
	}

	@Test
	public void stoppedServerGivesConnectionRefused() throws Exception {
		ServicesConnection running = CurrentProxyFactory.getCurrentSOAPConnection();
		try {
			// A port that freePort has just released has nothing listening on it, so both the
			// version request and the login check get a refused connection.
			CurrentProxyFactory.setCurrentSOAPConnection(new ServicesConnection("http://localhost:" + TestServer.freePort() + "/services"));
			assertEquals("error.connection.refused", ChangeUser.getServerVersionDescription());
			assertEquals("error.connection.refused", ChangeUser.checkExtUser("admin", encrypt("admin"), CurrentProxyFactory.getCurrentSOAPConnection()));
		} finally {
			// Restores the real connection so that later tests reach the server again.
			CurrentProxyFactory.setCurrentSOAPConnection(running);
		}
	}
}
