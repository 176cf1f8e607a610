/*
 * Drop-down of owner names for choosing a user, group or role other than the owner being edited.
 * Each time items are requested, it reads the parent panel's UserOrGroupCommon object. Its group
 * flag picks either a group query, narrowed to roles when the role flag is set, or a query for
 * active users, and its owner is left out of the results. The static name-to-owner map rebuilt
 * there lets getValue turn a chosen name back into an owner, so the map holds only the latest load
 * and is shared by all instances.
 */
package ru.raltezo.common.ui.usersgroup.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class UsersOrGroupViewer<T> extends BaseDirectoryViewer<T> {

	/**
	 * Keyed by name, so owners with equal names collapse into whichever was put last.
	 */
	private static Map<String, RightsOwner> map = new HashMap<String, RightsOwner>();

	public UsersOrGroupViewer(UIFactory<T> factory) {
		super(factory);
	}

	@SuppressWarnings("unchecked")
	protected List<?> getDirectoryItems() {
		
		// получить владельца основного
		RightsOwner group = (((UserOrGroupCommon) ((PanelContext) getViewerContext().getParentContext()).getObject()).getOwner());
			
		// Stays null when the service returns no object list; the loop below then adds nothing and
		// the result is empty.
		Object[] list = null;
		SearchResultList sr = null;
		if (((UserOrGroupCommon) ((PanelContext) getViewerContext().getParentContext()).getObject()).getIsGroup()) {
			UsersGroupWSProxy userGWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class);
			UsersGroupSearchCriteria scug = new UsersGroupSearchCriteria();
			scug.setCount(Integer.MAX_VALUE);
			// The role flag is consulted only for group queries.
			if (((UserOrGroupCommon) ((PanelContext) getViewerContext().getParentContext()).getObject()).getIsRole()) {
				scug.setIsRole(1);
			}
			sr = (SearchResultList) userGWSProxy._universalLoadList(InitializedVariable.context, scug);
		} else {
			UserWSProxy userWSProxy = CurrentProxyFactory.getProxy(User.class);
			UserSearchCriteria scu = new UserSearchCriteria();
			scu.setCount(Integer.MAX_VALUE);
			scu.setActivityStatus(User.ACTIVE);
			sr = (SearchResultList) userWSProxy._universalLoadList(InitializedVariable.context, scu);
		}

		if (sr.getObjList() != null) {
			list = sr.getObjList();
		}
	
		// построить список владельцев, запомнить соответствие показываемых полей и владельцев
		map.clear();
		for (int i=0; list != null && i < list.length; i++) {
			RightsOwner owner = (RightsOwner) list[i];
			// Owners equal to the parent's owner are skipped, so the owner being edited is not
			// offered; when no owner is set, every result is kept.
			if ((group == null) || (!group.equals(owner))) {
				map.put(owner.getName(), owner);
			}
		}
		// Names are sorted here because HashMap key order is unspecified.
		List<String> listOut = new ArrayList<String>(map.keySet());
		Collections.sort(listOut);	
		return listOut;
	}

	@Override
	public Object getValue() {
		String s = (String) super.getValue();
		// A null or unknown name gives null. This depends on getDirectoryItems having filled the
		// map for the current data.
		return map.get(s);
	}

	@Override
	public void setValue(Object object) {
		if (object == null) {
			super.setValue(null);
			return;
		}
		// Only the name is shown, and it must match a map key for getValue to return the owner
		// again.
		super.setValue(((RightsOwner) object).getName());
	}

}
