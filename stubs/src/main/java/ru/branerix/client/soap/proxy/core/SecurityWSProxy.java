// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the SecurityWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.ServiceMethodDesc;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.proxy.UniversalListProxy;

public class SecurityWSProxy extends UniversalListProxy {
	public SecurityWSProxy() {
		this(null);
	}

	public SecurityWSProxy(ServicesConnection connection) {
		super(connection, null, User.class, UserSearchCriteria.class);
	}

	public User getUser(InvocationContext ctx) {
		return (User) call("getUser", ctx);
	}

	public SimpleObject[] getListCausesDisconnect(InvocationContext ctx) {
		return (SimpleObject[]) call("getListCausesDisconnect", ctx);
	}

	public Boolean[] checkMethodListInvocationAvaliable(InvocationContext ctx, ServiceMethodDesc[] methods) {
		return (Boolean[]) call("checkMethodListInvocationAvaliable", ctx, methods);
	}

	public UsersGroup[] getGroupsOfUser(InvocationContext ctx, User user) {
		return (UsersGroup[]) call("getGroupsOfUser", ctx, user);
	}

	public UsersGroup[] getRolesOfUser(InvocationContext ctx, User user) {
		return (UsersGroup[]) call("getRolesOfUser", ctx, user);
	}

	public User[] getUsersFromGroup(InvocationContext ctx, UsersGroup group) {
		return (User[]) call("getUsersFromGroup", ctx, group);
	}

	public void assignUserToUsersGroup(InvocationContext ctx, Long userId, Long groupId) {
		call("assignUserToUsersGroup", ctx, userId, groupId);
	}

	public void unassignUserFromUsersGroup(InvocationContext ctx, Long userId, Long groupId) {
		call("unassignUserFromUsersGroup", ctx, userId, groupId);
	}
}
