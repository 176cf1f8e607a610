/*
 * Makes the main-filter confirm button load the given user's roles through the proxy, passing the
 * shared context from InitializedVariable.
 */
package ru.raltezo.common.ui.usersrole;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.users.buttons.OkButtonFilterMain;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class OkButtonFilterMainRole extends OkButtonFilterMain{
	@Override
	public UsersGroup[] updateGroup(User currentU){
		return proxy.getRolesOfUser(InitializedVariable.context, currentU);
	}
}
