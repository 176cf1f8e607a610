// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the UsersGroupWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.proxy.UniversalListProxy;

public class UsersGroupWSProxy extends UniversalListProxy {
	public UsersGroupWSProxy() {
		this(null);
	}

	public UsersGroupWSProxy(ServicesConnection connection) {
		super(connection, null, UsersGroup.class, UsersGroupSearchCriteria.class);
	}

	@Override
	public UsersGroup _universalGetCurrentObject(InvocationContext ctx, Long id) {
		return (UsersGroup) call("_universalGetCurrentObject", ctx, id);
	}

	public SearchResultList getUsersGroupList(InvocationContext ctx, UsersGroupSearchCriteria sc) {
		return (SearchResultList) call("getUsersGroupList", ctx, sc);
	}

	public UsersGroup locatePrimaryGroupByUserId(InvocationContext ctx, Long userId) {
		return (UsersGroup) call("locatePrimaryGroupByUserId", ctx, userId);
	}

	public void updateUsersGroupCreatedBy(InvocationContext ctx, Long groupId, Long userId) {
		call("updateUsersGroupCreatedBy", ctx, groupId, userId);
	}
}
