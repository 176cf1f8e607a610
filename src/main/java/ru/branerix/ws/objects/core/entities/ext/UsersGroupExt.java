/*
 * Extends the users-group entity with the name of its creator's primary group, found through the
 * web-service proxy and cached. It also gives a labelled display text.
 */
package ru.branerix.ws.objects.core.entities.ext;

import java.util.HashMap;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class UsersGroupExt extends UsersGroup {
	private static final long serialVersionUID = 8685476541940569747L;

	/**
	 * Cache keyed by creator user id. Lookups that return no group are not stored and are repeated
	 * on the next call.
	 */
	HashMap<Long, String> map = new HashMap<>();
	public String getGroup() {
		if (getCreatedById() != null) {
			String st = map.get(getCreatedById());
			if (st == null) {
				UsersGroupWSProxy proxy = CurrentProxyFactory.getProxy(UsersGroup.class);
				// Asks the server for the primary group of the user who created this group, not
				// for this group itself.
				UsersGroup ug = proxy.locatePrimaryGroupByUserId(InitializedVariable.context, getCreatedById());
				if (ug != null) {
					st = ug.getName();
					map.put(getCreatedById(), st);
				}
			}
			return st;
		}
		return "";
	}

	@Override
	public String toString() {
		// An isRole of 1 gives "Роль - Admins" for a group named Admins; null or any other value
		// gives "Группа - Admins".
		return (getIsRole()!=null && Integer.valueOf(1).equals(getIsRole()) ? "Роль" : "Группа") + " - " + getName();
	}
}
