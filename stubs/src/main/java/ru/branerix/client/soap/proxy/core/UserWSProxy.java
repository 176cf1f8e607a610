// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the UserWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.proxy.UniversalListProxy;

public class UserWSProxy extends UniversalListProxy {
	public UserWSProxy() {
		this(null);
	}

	public UserWSProxy(ServicesConnection connection) {
		super(connection, null, User.class, UserSearchCriteria.class);
	}

	@Override
	public User _universalGetCurrentObject(InvocationContext ctx, Long id) {
		return (User) call("_universalGetCurrentObject", ctx, id);
	}

	public User addUser(InvocationContext ctx, User user, String encryptedPassword) {
		return (User) call("addUser", ctx, user, encryptedPassword);
	}

	public void changeUserPassword(InvocationContext ctx, String oldEncryptedPassword, String newEncryptedPassword, Long userId) {
		call("changeUserPassword", ctx, oldEncryptedPassword, newEncryptedPassword, userId);
	}

	public boolean changeUserPasswordInExtSystem(InvocationContext ctx, String userName, String oldPassword, String newPassword) {
		return ((Boolean) call("changeUserPasswordInExtSystem", ctx, userName, oldPassword, newPassword)).booleanValue();
	}

	public User changeUsername(InvocationContext ctx, Long userId, String newName) {
		return (User) call("changeUsername", ctx, userId, newName);
	}
}
