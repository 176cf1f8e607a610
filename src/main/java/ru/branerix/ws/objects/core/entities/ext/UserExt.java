/*
 * Extends the user entity with the name of the user's primary group. The name is fetched from the
 * users-group web-service proxy and cached in the instance.
 */
package ru.branerix.ws.objects.core.entities.ext;

import java.util.HashMap;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class UserExt extends User {
	private static final long serialVersionUID = -2550555214565460920L;

	/**
	 * Per-instance cache from group id to group name. Only names that were found are stored, so a
	 * failed lookup is repeated on the next call.
	 */
	HashMap<Long, String> map = new HashMap<>();

	/**
	 * Returns "" when the user has no primary group id, and null when the search for that id comes
	 * back empty.
	 */
	public String getGroup() {
		if (getPrimaryGroupId() != null) {
			String st = map.get(getPrimaryGroupId());
			if (st == null) {
				UsersGroupWSProxy proxy = CurrentProxyFactory.getProxy(UsersGroup.class);
				UsersGroupSearchCriteria criteria = new UsersGroupSearchCriteria();
				criteria.setIdList(new Long[] { getPrimaryGroupId() });
				SearchResultList sr = proxy.getUsersGroupList(InitializedVariable.context, criteria);
				if (!sr.isEmpty()) {
					// Takes the name of the first group in the result, which is searched by this
					// single id.
					st = ((UsersGroup) sr.getObjList()[0]).getName();
					map.put(getPrimaryGroupId(), st);
				}
			}
			return st;
		}
		return "";
	}
}
