/*
 * Builds a drop-down of groups, roles and active users fetched from the web services. Each entry
 * is shown as the owner's name plus a suffix for its kind, and the viewer converts between the
 * chosen label and the owner object. The constructor fills the static owner-to-label map. That map
 * is read by getDirectoryItems, getValue, setValue and the nested table cell viewer, so
 * constructing any instance clears and reloads the labels seen by every other instance.
 */
package ru.raltezo.common.ui.usersgroup.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.BaseDirectoryViewer;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class UsersAndGroupViewer<T> extends BaseDirectoryViewer<T> {

	/**
	 * Maps each owner to its display label. It is static, so it is shared by all instances and by
	 * the nested cell viewer, and it is rebuilt on every construction.
	 */
	protected static Map<RightsOwner, String> map = new HashMap<RightsOwner, String>();	

	/**
	 * Makes table cells render through the nested viewer, which shows labels from the same map.
	 */
	public Class getTableCellViewerClass() {

		return UsersAndGroupViewerCellViewer.class;
	}
	
	public static class UsersAndGroupViewerCellViewer<T> extends DefaultTableCellViewer<T> {		

		public UsersAndGroupViewerCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public Object getValue() {
			return super.getValue();
		}

		@Override
		public void setValue(Object object) {
			// Shows the label for an owner; a null or unknown owner gives a null label.
			super.setValue(map.get(object));
		}
	}

	@SuppressWarnings("unchecked")
	public UsersAndGroupViewer(UIFactory<T> factory) {
		super(factory);
		// Clearing first keeps owners from an earlier load out of the new lists, for example a
		// user who is no longer active.
		map.clear();
		UsersGroupWSProxy userGWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class);
		UsersGroupSearchCriteria ugSC = new UsersGroupSearchCriteria();
		// A count of Integer.MAX_VALUE asks for the whole list at once. The same criteria object
		// is reused for the role query below.
		ugSC.setCount(Integer.MAX_VALUE);
		SearchResultList sr = (SearchResultList) userGWSProxy._universalLoadList(InitializedVariable.context, ugSC);
		List<RightsOwner> list = new ArrayList<RightsOwner>();
		// A null object list means no results and leaves the list empty.
		if (sr.getObjList() != null) {
			for (int i=0; i < sr.getObjList().length; i++) {
				list.add((RightsOwner) sr.getObjList()[i]);
			}
		}
		Collections.sort(list,compare());
		for (RightsOwner rightsOwner : list) {
			map.put(rightsOwner, rightsOwner.getName() + " (Группа)");
		}
		
		// Роли
		ugSC.setIsRole(1);
		// This query reuses ugSC with the role flag set. An owner equal to one from the first
		// query gets its group label replaced, because put overwrites the value.
		sr = (SearchResultList) userGWSProxy._universalLoadList(InitializedVariable.context, ugSC);
		// The list is reused, so it must be cleared or the previous query's owners would be
		// relabelled.
		list.clear();
		if (sr.getObjList() != null) {
			for (int i=0; i < sr.getObjList().length; i++) {
				list.add((RightsOwner) sr.getObjList()[i]);
			}
		}
		Collections.sort(list,compare());
		for (RightsOwner rightsOwner : list) {
			map.put(rightsOwner, rightsOwner.getName() + " (Роль)");
		}

		UserWSProxy userWSProxy = CurrentProxyFactory.getProxy(User.class);

		UserSearchCriteria uSC = new UserSearchCriteria();
		uSC.setCount(Integer.MAX_VALUE);
		// Only active users are loaded.
		uSC.setActivityStatus(User.ACTIVE);
		sr = (SearchResultList) userWSProxy._universalLoadList(InitializedVariable.context, uSC);
		list.clear();
		if (sr.getObjList() != null) {
			for (int i=0; i < sr.getObjList().length; i++) {
				list.add((RightsOwner) sr.getObjList()[i]);
			}
		}
		Collections.sort(list,compare());
		for (RightsOwner rightsOwner : list) {
			map.put(rightsOwner, rightsOwner.getName() + " (Пользователь)");
		}
		
	}

	protected List<?> getDirectoryItems() {
		// Offers labels rather than owners, sorted as strings, so groups, roles and users are
		// interleaved by name.
		List<String> listOut = new ArrayList<String>(map.values());
		Collections.sort(listOut);
		return listOut;
	}

	@Override
	public Object getValue() {
		// Reverse lookup by linear scan: the selected label is compared with each map value. No
		// selection or no match returns null.
		String s = (String) super.getValue();
		for (RightsOwner rightsOwner : map.keySet()) {
			if (map.get(rightsOwner).equals(s)) {
				return rightsOwner;
			}
		}
		return null;
	}

	@Override
	public void setValue(Object object) {
		if (object == null) {
			super.setValue(null);
			return;
		}
		// An owner that is absent from the map also ends up as a null label.
		super.setValue(map.get(object));
	}

	private Comparator<? super RightsOwner> compare() {
		return new Comparator<RightsOwner>() {
			@Override
			public int compare(RightsOwner o1, RightsOwner o2) {
				// Orders owners by name using case-sensitive String.compareTo.
				return o1.getName().compareTo(o2.getName());
			}
		};
	}
}
