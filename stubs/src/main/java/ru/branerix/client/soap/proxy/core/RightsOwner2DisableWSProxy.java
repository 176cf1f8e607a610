// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the RightsOwner2DisableWS service.
package ru.branerix.client.soap.proxy.core;

import java.util.Date;
import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.RightsOwner2DisableSearchCriteria;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;
import ru.branerix.ws.proxy.UniversalListProxy;

public class RightsOwner2DisableWSProxy extends UniversalListProxy {
	public RightsOwner2DisableWSProxy() {
		this(null);
	}

	public RightsOwner2DisableWSProxy(ServicesConnection connection) {
		super(connection, null, RightsOwner2Disable.class, RightsOwner2DisableSearchCriteria.class);
	}

	public void closeRightsOwner2Disable(InvocationContext ctx, Long userId, Date date) {
		call("closeRightsOwner2Disable", ctx, userId, date);
	}
}
