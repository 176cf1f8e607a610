/*
 * OK button for lists of user-group links that returns the user of the selected link rather than
 * the link itself.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.ws.objects.core.entities.ext.UserGroupLinkExt;

/**
 * Стандартный класс
 * возвращает пользователя из выбранной связи
 */
public class OKSelectUser extends OKDirectoryList {

	@Override
	public Object getObject() {
		Object o= super.getObject();
		// A null selection passes through as null.
		if (o==null) return o;
		return ((UserGroupLinkExt)o).getUser();
	}
    
}
