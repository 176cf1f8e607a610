// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the PermissionMethodWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.proxy.UniversalListProxy;

public class PermissionMethodWSProxy extends UniversalListProxy {
	public PermissionMethodWSProxy() {
		this(null);
	}

	public PermissionMethodWSProxy(ServicesConnection connection) {
		super(connection, null, PermissionMethod.class, PermissionMethodSearchCriteria.class);
	}

	public SearchResultListPermissionMethodAvailability getPermissionMethodsAvailabilities(InvocationContext ctx, PermissionMethodSearchCriteria sc, Long ownerId) {
		return (SearchResultListPermissionMethodAvailability) call("getPermissionMethodsAvailabilities", ctx, sc, ownerId);
	}

	public PermissionMethodRightsOwnerLink[] getPermissionMethodRightsOwnerLink(InvocationContext ctx, Long ownerId) {
		return (PermissionMethodRightsOwnerLink[]) call("getPermissionMethodRightsOwnerLink", ctx, ownerId);
	}

	public PermissionMethodRightsOwnerLink saveLink(InvocationContext ctx, PermissionMethodRightsOwnerLink link) {
		return (PermissionMethodRightsOwnerLink) call("saveLink", ctx, link);
	}

	public void removeLink(InvocationContext ctx, Long ownerId, Long methodId) {
		call("removeLink", ctx, ownerId, methodId);
	}

	public void copyAccessRights(InvocationContext ctx, Long fromOwnerId, Long toOwnerId) {
		call("copyAccessRights", ctx, fromOwnerId, toOwnerId);
	}

	/** The availability list: its objList holds PermissionMethodAvailability objects only. */
	public static class SearchResultListPermissionMethodAvailability extends SearchResultList {
		@Override
		public PermissionMethodAvailability[] getObjList() {
			Object[] o = super.getObjList();
			if (o == null || o instanceof PermissionMethodAvailability[]) {
				return (PermissionMethodAvailability[]) o;
			}
			PermissionMethodAvailability[] res = new PermissionMethodAvailability[o.length];
			System.arraycopy(o, 0, res, 0, o.length);
			return res;
		}
	}
}
