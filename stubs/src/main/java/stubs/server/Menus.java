// Stand-in for the application server's menu services: workplaces, modules, assignments, system parameters.
package stubs.server;

import static stubs.server.Server.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.UserWorkPlace;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;

public class Menus {

	// ---------------------------------------------------------------- WorkPlaceWS

	/** Children of a node (null = top level), by orderIndex then id. */
	static List<WorkPlace> children(Long ownerId) {
		List<WorkPlace> r = new ArrayList<WorkPlace>();
		for (Object o : store.all(WorkPlace.class)) {
			WorkPlace w = (WorkPlace) o;
			if (ownerId == null ? w.getOwner_id() == null : ownerId.equals(w.getOwner_id())) {
				r.add(w);
			}
		}
		Collections.sort(r, new Comparator<WorkPlace>() {
			public int compare(WorkPlace a, WorkPlace b) {
				int x = a.getOrderIndex() == null ? 0 : a.getOrderIndex().intValue();
				int y = b.getOrderIndex() == null ? 0 : b.getOrderIndex().intValue();
				return x != y ? (x < y ? -1 : 1) : a.getId().compareTo(b.getId());
			}
		});
		return r;
	}

	private static WorkPlace[] array(List<WorkPlace> l) {
		WorkPlace[] a = new WorkPlace[l.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = (WorkPlace) Views.out(l.get(i), WorkPlace.class);
		}
		return a;
	}

	public static WorkPlace[] WorkPlaceWS_getToplevelWorkPlaces(InvocationContext ctx) {
		return array(children(null));
	}

	public static WorkPlace[] WorkPlaceWS_getSubWorkPlaces(InvocationContext ctx, Long ownerId) {
		return array(children(ownerId));
	}

	public static UserWorkPlace[] WorkPlaceWS_getWorkPlaces(InvocationContext ctx) {
		return tree(children(null));
	}

	/** Deletes the node with its whole subtree. */
	public static void WorkPlaceWS__universalDelete(InvocationContext ctx, Long id) {
		for (WorkPlace c : children(id)) {
			WorkPlaceWS__universalDelete(ctx, c.getId());
		}
		store.remove(id);
	}

	static UserWorkPlace[] tree(List<WorkPlace> l) {
		UserWorkPlace[] a = new UserWorkPlace[l.size()];
		for (int i = 0; i < a.length; i++) {
			WorkPlace w = l.get(i);
			UserWorkPlace u = Store.copy(w, UserWorkPlace.class);	// title, orderIndex, window flags
			u.setDbId(w.getId());
			u.setWorkPlaceId(w.getId());
			u.setOrderIndex(w.getOrderIndex() == null ? Integer.valueOf(0) : w.getOrderIndex());
			UIModule m = w.getModule() == null ? null : store.get(UIModule.class, w.getModule().getId());
			u.setModule(m == null ? w.getModule() : Store.copy(m, UIModule.class));
			List<WorkPlace> sub = children(w.getId());
			u.setSubItems(sub.isEmpty() ? null : tree(sub));
			a[i] = u;
		}
		return a;
	}

	// ---------------------------------------------------------------- WorkPlaceUserLinkWS

	/** The trees of the top-level workplaces linked to the user, its primary group, groups and roles. */
	public static UserWorkPlace[] WorkPlaceUserLinkWS_getUserWorkPlaces4User(InvocationContext ctx, Long userId) {
		Set<Long> owners = Security.ownerIds(userId);
		Set<WorkPlace> roots = new LinkedHashSet<WorkPlace>();
		for (WorkPlace w : children(null)) {
			for (Object o : store.all(WorkPlaceUserLink.class)) {
				WorkPlaceUserLink l = (WorkPlaceUserLink) o;
				if (owners.contains(Security.id(l.getUser())) && w.getId().equals(Security.id(l.getWorkPlace()))) {
					roots.add(w);
				}
			}
		}
		return tree(new ArrayList<WorkPlace>(roots));
	}

	// ---------------------------------------------------------------- UIModuleWS, App2WorkPlaceWS

	public static SearchResultList UIModuleWS_getModules(InvocationContext ctx, UseModulesSearchCriteria sc) {
		return store.page(store.find(UIModule.class, sc), sc, UIModule.class);
	}

	public static SearchResultList App2WorkPlaceWS_getApp2WorkPlaceList(InvocationContext ctx, App2WorkPlaceSearchCriteria sc) {
		return store.page(store.find(App2WorkPlace.class, sc), sc, App2WorkPlace.class);
	}

	/** Names of the modules of the criteria's type linked to its workplaces for everyone or for the user. */
	public static String[] App2WorkPlaceWS_getApp2WorkPlaceRuntimeList(InvocationContext ctx, App2WorkPlaceSearchCriteria sc) {
		Set<Long> owners = Security.ownerIds(Server.user.getId());
		Set<String> names = new LinkedHashSet<String>();
		for (Object o : store.find(App2WorkPlace.class, sc)) {
			App2WorkPlace a = (App2WorkPlace) o;
			UIModule m = a.getModule() == null ? null : store.get(UIModule.class, a.getModule().getId());
			if (m != null && m.getName() != null && (sc == null || sc.getType() == null || sc.getType().equals(m.getType()))
					&& (a.getOwner() == null || owners.contains(a.getOwner().getId()))) {
				names.add(m.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}

	// ---------------------------------------------------------------- SystemParameterListWS

	static SystemParameterList paramList(Long ownerId, Long placeId) {
		for (Object o : store.all(SystemParameterList.class)) {
			SystemParameterList l = (SystemParameterList) o;
			Long ow = Security.id(l.getOwner()), pl = Security.id(l.getPlace());
			if ((ownerId == null ? ow == null : ownerId.equals(ow)) && (placeId == null ? pl == null : placeId.equals(pl))) {
				return l;
			}
		}
		return null;
	}

	public static SystemParameterList SystemParameterListWS_getWorkPlaceParameters(InvocationContext ctx, Long ownerId, Long workplaceId) {
		SystemParameterList l = paramList(ownerId, workplaceId);
		return l == null ? null : (SystemParameterList) Views.out(l, SystemParameterList.class);
	}

	/** One list per (owner, workplace): a new list for a pair that has one replaces it; values get ids. */
	public static Object SystemParameterListWS__universalSave(InvocationContext ctx, Object o) {
		if (o instanceof SystemParameterList) {
			SystemParameterList l = (SystemParameterList) o;
			SystemParameterList old = paramList(Security.id(l.getOwner()), Security.id(l.getPlace()));
			if (old != null && l.getId() == null) {
				l.setId(old.getId());
			}
			if (l.getListValues() != null) {
				SystemParameterValue[] v = new SystemParameterValue[l.getListValues().length];
				for (int i = 0; i < v.length; i++) {
					v[i] = Store.copy(l.getListValues()[i], SystemParameterValue.class);
					if (v[i].getId() == null) {
						v[i].setId(store.newId());
					}
				}
				l.setListValues(v);
			}
		}
		return Server.save(o);
	}

	/** Deletes a list, or a single value inside a list (the SystemParameterValueExt proxy). */
	public static void SystemParameterListWS__universalDelete(InvocationContext ctx, Long id) {
		if (store.remove(id) != null) {
			return;
		}
		for (Object o : store.all(SystemParameterList.class)) {
			SystemParameterList l = (SystemParameterList) o;
			List<SystemParameterValue> keep = new ArrayList<SystemParameterValue>();
			for (SystemParameterValue v : l.getListValues() == null ? new SystemParameterValue[0] : l.getListValues()) {
				if (!id.equals(v.getId())) {
					keep.add(v);
				}
			}
			l.setListValues(keep.toArray(new SystemParameterValue[keep.size()]));
		}
	}

	/** Global, then workplace, then groups/roles, then user values; "code=value" lines (UIModuleParameters). */
	public static String SystemParameterListWS_getWorkPlaceRuntimeParameters(InvocationContext ctx, Long workplaceId) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		List<Long> owners = new ArrayList<Long>(Security.ownerIds(Server.user.getId()));
		owners.remove(Server.user.getId());
		owners.add(0, null);
		owners.add(Server.user.getId());
		for (Long owner : owners) {
			merge(m, paramList(owner, null));
			if (workplaceId != null) {
				merge(m, paramList(owner, workplaceId));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : m.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue().replace('\n', ' ')).append('\n');
		}
		return sb.toString();
	}

	private static void merge(Map<String, String> m, SystemParameterList l) {
		if (l == null || l.getListValues() == null) {
			return;
		}
		for (SystemParameterValue v : ((SystemParameterList) Views.out(l, SystemParameterList.class)).getListValues()) {
			if (v.getParameter() != null && v.getParameter().getCode() != null) {
				m.put(v.getParameter().getCode(), v.getValue() == null ? "" : v.getValue());
			}
		}
	}

	private static Map<String, String> visual() {
		Map<String, String> m = Security.visual.get(Server.user.getId());
		if (m == null) {
			Security.visual.put(Server.user.getId(), m = new HashMap<String, String>());
		}
		return m;
	}

	public static String SystemParameterListWS_getVisualisationParameters(InvocationContext ctx, String key) {
		return visual().get(key);
	}

	public static String[] SystemParameterListWS_getVisualisationParametersList(InvocationContext ctx, String[] keys) {
		String[] r = new String[keys == null ? 0 : keys.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = visual().get(keys[i]);
		}
		return r;
	}

	public static void SystemParameterListWS_saveVisualisationParameters(InvocationContext ctx, String key, String value) {
		visual().put(key, value);
	}

	public static void SystemParameterListWS_saveVisualisationParametersList(InvocationContext ctx, String[] keys, String[] values) {
		for (int i = 0; keys != null && i < keys.length; i++) {
			visual().put(keys[i], values == null || i >= values.length ? null : values[i]);
		}
	}
}
