/*
 * Starts the test server and logs in as admin once, then writes two events through the event-log
 * proxy, one late yesterday and one early today. It reads the messages shown by the event list
 * screen twice: once as the screen opens, and again after its search criteria are narrowed to
 * yesterday. Only the messages helper reads the screen. It makes the list reload with whatever
 * criteria are set, then flattens each row to "user: message" so the assertions can compare plain
 * strings.
 */
package ru.raltezo.common.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.day;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;

/** J30: the event log lists today's events and filters by whole days. */
public class EventListTest {

	/**
	 * Runs once before the test, and the server must be up before the login, because the logged-in
	 * session supplies the context the proxy calls use.
	 */
	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		Pages.login(SwingFactory.getInstance(), "admin", "admin");
	}

	private static List<String> messages(EventList screen) {
		// The reload is called on every read, so the rows follow the criteria in force at that
		// moment, including criteria changed after the screen was built.
		ObjectUIList<EventLog> items = (ObjectUIList<EventLog>) screen.getItems();
		items.compromateAllData();	// what the list viewer does when the filter is applied
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++)
			l.add(items.get(i).getUserName() + ": " + items.get(i).getMessage());
		return l;
	}

	@Test
	public void theLogOpensOnTodaysEventsAndTheDateFilterTakesWholeDays() {
		EventLogWSProxy proxy = (EventLogWSProxy) CurrentProxyFactory.getProxy(EventLog.class);
		// The two events sit on either side of midnight, so a filter that compared times instead
		// of whole days would put at least one of them on the wrong side.
		proxy.loggingEvent(InitializedVariable.context, day(-1, 23, 59), "admin", "test", "вчера поздно");
		proxy.loggingEvent(InitializedVariable.context, day(0, 0, 1), "admin", "test", "сегодня рано");

		// The first read expects the entry left by the admin login and the early event, but not
		// yesterday's late one.
		EventList screen = new EventList();	// both bounds: now
		List<String> today = messages(screen);
		assertTrue(today.contains("admin: Выполнен вход в систему"));
		assertTrue(today.contains("admin: сегодня рано"));
		assertTrue(!today.contains("admin: вчера поздно"));

		EventLogSearchCriteria sc = (EventLogSearchCriteria) ((ObjectUIList<?>) screen.getItems()).getSearchCriteria();
		// Both bounds are set to the start of yesterday, yet the 23:59 event must still appear, so
		// the end bound has to cover that whole day. Today's entries, the login included, must
		// drop out.
		sc.setBeginDate(day(-1, 0, 0));
		sc.setEndDate(day(-1, 0, 0));
		assertEquals("[admin: вчера поздно]", messages(screen).toString());
	}
}
