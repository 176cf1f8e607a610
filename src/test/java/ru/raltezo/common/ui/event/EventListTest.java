package ru.raltezo.common.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.client.application.AppRun;
import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.client.soap.proxy.core.EventLogWSProxy;
import ru.branerix.common.SecurityUtils;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;

/** J30: the event log lists today's events and filters by whole days. */
public class EventListTest {

	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		new ChangeUser(new AppRun() {
			public void runApp(ChangeUser changeUser) {
			}
		}, (UIFactory) SwingFactory.getInstance(), "admin", SecurityUtils.encrypt("admin".getBytes()));
	}

	private static List<String> messages(EventList screen) {
		ObjectUIList<EventLog> items = (ObjectUIList<EventLog>) screen.getItems();
		items.compromateAllData();	// what the list viewer does when the filter is applied
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++)
			l.add(items.get(i).getUserName() + ": " + items.get(i).getMessage());
		return l;
	}

	private static Date at(int daysFromToday, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	@Test
	public void theLogOpensOnTodaysLogin() {
		assertTrue(messages(new EventList()).contains("admin: Выполнен вход в систему"));
	}

	@Test
	public void theDateFilterTakesWholeDays() {
		EventLogWSProxy proxy = (EventLogWSProxy) CurrentProxyFactory.getProxy(EventLog.class);
		proxy.loggingEvent(InitializedVariable.context, at(-1, 23, 59), "admin", "test", "вчера поздно");
		proxy.loggingEvent(InitializedVariable.context, at(0, 0, 1), "admin", "test", "сегодня рано");

		EventList screen = new EventList();	// both bounds: now
		List<String> today = messages(screen);
		assertTrue(today.contains("admin: сегодня рано"));
		assertTrue(!today.contains("admin: вчера поздно"));

		EventLogSearchCriteria sc = (EventLogSearchCriteria) ((ObjectUIList<?>) screen.getItems()).getSearchCriteria();
		sc.setBeginDate(at(-1, 0, 0));
		sc.setEndDate(at(-1, 0, 0));
		assertEquals("[admin: вчера поздно]", messages(screen).toString());
	}
}
