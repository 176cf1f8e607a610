// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the EventLogWS service.
package ru.branerix.client.soap.proxy.core;

import java.util.Date;
import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.EventLogSearchCriteria;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.proxy.UniversalListProxy;

public class EventLogWSProxy extends UniversalListProxy {
	public EventLogWSProxy() {
		this(null);
	}

	public EventLogWSProxy(ServicesConnection connection) {
		super(connection, null, EventLog.class, EventLogSearchCriteria.class);
	}

	public void loggingEvent(InvocationContext ctx, Date date, String userName, String source, String message) {
		call("loggingEvent", ctx, date, userName, source, message);
	}
}
