// Stand-in for the application server's security services: login, users, groups, rights, event log, disablings.
package stubs.server;

import static stubs.server.Server.store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.branerix.client.soap.SOAPException;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy.SearchResultListPermissionMethodAvailability;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.EntityFieldAccessRight;
import ru.branerix.ws.objects.core.EntityMetaSearchCriteria;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.ServiceMethodDesc;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.UsersGroupSearchCriteria;
import ru.branerix.ws.objects.core.entities.DisablingUsers;
import ru.branerix.ws.objects.core.entities.EntityField2RightsOwnerLink;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;

public class Security {

	/** Encrypted passwords (SecurityUtils.encrypt form) by user id. */
	static final Map<Long, String> passwords = new HashMap<Long, String>();
	/** Failed logins not yet acknowledged, by user id. */
	static final Map<Long, List<String>> failedLogins = new HashMap<Long, List<String>>();
	/** Per-user UI state blobs: user id -> key -> value. */
	static final Map<Long, Map<String, String>> visual = new HashMap<Long, Map<String, String>>();

	// ---------------------------------------------------------------- authentication

	static User userByName(String name) {
		for (Object o : store.all(User.class)) {
			User u = (User) o;
			if (u.getName() != null && u.getName().equalsIgnoreCase(name) && u.getIsDeleted() == 0) {
				return u;
			}
		}
		return null;
	}

	/** The context's user, or a fault: wrong login/password, or a user that may not call now. */
	static User authenticate(InvocationContext ctx, String call) {
		User u = userByName(ctx.getUserName());
		boolean login = call.equals("SecurityWS.getUser");
		if (u == null || ctx.getPassword() == null || !ctx.getPassword().equals(passwords.get(u.getId()))) {
			if (u != null && login) {
				String when = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
				List<String> l = failedLogins.get(u.getId());
				if (l == null) {
					failedLogins.put(u.getId(), l = new ArrayList<String>());
				}
				l.add(0, when + "==Неверный пароль, " + ctx.getInitiator() + " (" + ctx.getClientIPAddress() + ")");
				log(u.getName(), "Сервер", "Неудачная попытка входа: неверный пароль");
			}
			throw new SOAPException("user.password.incorrect", null);
		}
		if (call.equals("EventLogWS.loggingEvent")) {
			return u;
		}
		Integer st = u.getActivityStatus();
		if (Integer.valueOf(5).equals(st) || disabledNow(u)) {
			throw new SOAPException("invocation.denied", "5");
		}
		if (!login && !User.ACTIVE.equals(st)) {
			throw new SOAPException("invocation.denied", String.valueOf(st));
		}
		return u;
	}

	/** A DisablingUsers period covering now is linked to the user or one of its groups/roles. */
	static boolean disabledNow(User u) {
		Set<Long> owners = ownerIds(u.getId());
		Date now = new Date();
		for (Object o : store.all(RightsOwner2Disable.class)) {
			RightsOwner2Disable l = (RightsOwner2Disable) o;
			DisablingUsers d = l.getDisable() == null ? null : store.get(DisablingUsers.class, l.getDisable().getId());
			if (l.getOwner() != null && owners.contains(l.getOwner().getId()) && d != null
					&& (d.getStartDate() == null || !d.getStartDate().after(now))
					&& (d.getFinishDate() == null || !d.getFinishDate().before(now))) {
				return true;
			}
		}
		return false;
	}

	/** The owner itself and, for a user, its primary group and the groups and roles it belongs to. */
	static Set<Long> ownerIds(Long ownerId) {
		Set<Long> s = new LinkedHashSet<Long>();
		s.add(ownerId);
		User u = store.get(User.class, ownerId);
		if (u != null) {
			if (u.getPrimaryGroupId() != null) {
				s.add(u.getPrimaryGroupId());
			}
			for (UsersGroup g : groupsOf(ownerId)) {
				s.add(g.getId());
			}
		}
		return s;
	}

	static List<UsersGroup> groupsOf(Long userId) {
		List<UsersGroup> r = new ArrayList<UsersGroup>();
		for (Object o : store.all(UserGroupLink.class)) {
			UserGroupLink l = (UserGroupLink) o;
			UsersGroup g = l.getGroup() == null ? null : store.get(UsersGroup.class, l.getGroup().getId());
			if (l.getUser() != null && userId.equals(l.getUser().getId()) && g != null && !r.contains(g)) {
				r.add(g);
			}
		}
		return r;
	}

	static void log(String userName, String source, String message) {
		EventLog e = new EventLog();
		e.setEventDate(new Date());
		e.setUserName(userName);
		e.setSource(source);
		e.setMessage(message);
		store.put(e);
	}

	static Long id(Object o) {
		return o == null ? null : Store.getId(o);
	}

	/** Removes every link that names this rights owner. */
	static void removeOwnerLinks(Long id) {
		String[][] links = { { "UserGroupLink", "user" }, { "UserGroupLink", "group" }, { "WorkPlaceUserLink", "user" },
				{ "PermissionMethodRightsOwnerLink", "owner" }, { "EntityField2RightsOwnerLink", "owner" },
				{ "RightsOwner2Disable", "owner" }, { "App2WorkPlace", "owner" }, { "LockRightsOwner", "owner" },
				{ "SystemParameterList", "owner" } };
		for (String[] l : links) {
			for (Object o : store.all(Store.classOf(Store.ENTITIES + "." + l[0]))) {
				if (id.equals(id(Store.get(o, l[1])))) {
					store.remove(Store.getId(o));
				}
			}
		}
	}

	// ---------------------------------------------------------------- SecurityWS

	public static User SecurityWS_getUser(InvocationContext ctx) {
		return Store.copy(Server.user, User.class);
	}

	public static SimpleObject[] SecurityWS_getListCausesDisconnect(InvocationContext ctx) {
		List<String> l = failedLogins.get(Server.user.getId());
		SimpleObject[] r = new SimpleObject[l == null ? 0 : l.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = new SimpleObject();
			r[i].setId(Long.valueOf(i + 1));
			r[i].setName(l.get(i));
		}
		return r;
	}

	public static Boolean[] SecurityWS_checkMethodListInvocationAvaliable(InvocationContext ctx, ServiceMethodDesc[] list) {
		Boolean[] r = new Boolean[list == null ? 0 : list.length];
		for (int i = 0; i < r.length; i++) {
			PermissionMethod m = method(list[i].getServiceName(), list[i].getMethodName());
			r[i] = Boolean.valueOf(m != null && allowed(Server.user.getId(), m.getId()));
		}
		return r;
	}

	static PermissionMethod method(String service, String name) {
		for (Object o : store.all(PermissionMethod.class)) {
			PermissionMethod m = (PermissionMethod) o;
			if (m.getServiceName() != null && m.getServiceName().equalsIgnoreCase(service)
					&& m.getMethodName() != null && m.getMethodName().equalsIgnoreCase(name)) {
				return m;
			}
		}
		return null;
	}

	static PermissionMethodRightsOwnerLink methodLink(Long ownerId, Long methodId) {
		for (Object o : store.all(PermissionMethodRightsOwnerLink.class)) {
			PermissionMethodRightsOwnerLink l = (PermissionMethodRightsOwnerLink) o;
			if (ownerId.equals(id(l.getOwner())) && methodId.equals(id(l.getMethod()))) {
				return l;
			}
		}
		return null;
	}

	/** Allowed: a link with rights 1 for the owner or one of its groups/roles, and no rights-0 link of its own. */
	static boolean allowed(Long ownerId, Long methodId) {
		PermissionMethodRightsOwnerLink own = methodLink(ownerId, methodId);
		if (own != null) {
			return Integer.valueOf(1).equals(own.getRights());
		}
		for (Long g : ownerIds(ownerId)) {
			PermissionMethodRightsOwnerLink l = methodLink(g, methodId);
			if (l != null && Integer.valueOf(1).equals(l.getRights())) {
				return true;
			}
		}
		return false;
	}

	public static UsersGroup[] SecurityWS_getGroupsOfUser(InvocationContext ctx, User u) {
		return groupsOrRoles(u, false);
	}

	public static UsersGroup[] SecurityWS_getRolesOfUser(InvocationContext ctx, User u) {
		return groupsOrRoles(u, true);
	}

	private static UsersGroup[] groupsOrRoles(User u, boolean roles) {
		List<UsersGroup> r = new ArrayList<UsersGroup>();
		for (UsersGroup g : u == null || u.getId() == null ? new ArrayList<UsersGroup>() : groupsOf(u.getId())) {
			if (Integer.valueOf(1).equals(g.getIsRole()) == roles) {
				r.add(Store.copy(g, UsersGroup.class));
			}
		}
		return r.toArray(new UsersGroup[r.size()]);
	}

	public static User[] SecurityWS_getUsersFromGroup(InvocationContext ctx, UsersGroup g) {
		List<User> r = new ArrayList<User>();
		for (Object o : store.all(UserGroupLink.class)) {
			UserGroupLink l = (UserGroupLink) o;
			User u = l.getUser() == null ? null : store.get(User.class, l.getUser().getId());
			if (g != null && g.getId() != null && g.getId().equals(id(l.getGroup())) && u != null) {
				r.add(Store.copy(u, User.class));
			}
		}
		return r.toArray(new User[r.size()]);
	}

	public static void SecurityWS_assignUserToUsersGroup(InvocationContext ctx, Long userId, Long groupId) {
		User u = store.get(User.class, userId);
		UsersGroup g = store.get(UsersGroup.class, groupId);
		if (u == null || g == null) {
			throw new SOAPException("Validation fault", "Нет пользователя или группы");
		}
		for (UsersGroup x : groupsOf(userId)) {
			if (x.getId().equals(groupId)) {
				return;
			}
		}
		UserGroupLink l = new UserGroupLink();
		l.setUser(u);
		l.setGroup(g);
		store.put(l);
	}

	public static void SecurityWS_unassignUserFromUsersGroup(InvocationContext ctx, Long userId, Long groupId) {
		for (Object o : store.all(UserGroupLink.class)) {
			UserGroupLink l = (UserGroupLink) o;
			if (userId != null && userId.equals(id(l.getUser())) && groupId != null && groupId.equals(id(l.getGroup()))) {
				store.remove(l.getId());
			}
		}
	}

	// ---------------------------------------------------------------- UserWS

	static void checkFreeName(String name, Long exceptId) {
		if (name == null || name.trim().length() == 0) {
			throw new SOAPException("Validation fault", "Не задано имя пользователя");
		}
		User other = userByName(name.trim());
		if (other != null && !other.getId().equals(exceptId)) {
			throw new SOAPException("Validation fault", "username.already.exists");
		}
	}

	public static User UserWS_addUser(InvocationContext ctx, User u, String encryptedPassword) {
		checkFreeName(u.getName(), null);
		u.setId(null);
		User r = Server.save(u);
		passwords.put(r.getId(), encryptedPassword);
		return r;
	}

	public static Object UserWS__universalSave(InvocationContext ctx, Object o) {
		User u = (User) o;
		checkFreeName(u.getName(), u.getId());
		return Server.save(u);
	}

	public static void UserWS__universalDelete(InvocationContext ctx, Long id) {
		if (store.get(User.class, id) != null) {
			removeOwnerLinks(id);
			passwords.remove(id);
			store.remove(id);
		}
	}

	public static void UserWS_changeUserPassword(InvocationContext ctx, String oldEnc, String newEnc, Long userId) {
		if (store.get(User.class, userId) == null) {
			throw new SOAPException("Validation fault", "Нет такого пользователя");
		}
		if (oldEnc != null && !oldEnc.equals(passwords.get(userId))) {
			throw new SOAPException("user.password.incorrect", null);
		}
		passwords.put(userId, newEnc);
	}

	public static Boolean UserWS_changeUserPasswordInExtSystem(InvocationContext ctx, String userName, String oldPassword, String newPassword) {
		return Boolean.TRUE;
	}

	public static User UserWS_changeUsername(InvocationContext ctx, Long userId, String newName) {
		User u = store.get(User.class, userId);
		if (u == null) {
			throw new SOAPException("Validation fault", "Нет такого пользователя");
		}
		checkFreeName(newName, userId);
		u.setName(newName.trim());
		return Store.copy(u, User.class);
	}

	// ---------------------------------------------------------------- UsersGroupWS

	public static SearchResultList UsersGroupWS_getUsersGroupList(InvocationContext ctx, UsersGroupSearchCriteria sc) {
		return store.page(store.find(UsersGroup.class, sc), sc, UsersGroup.class);
	}

	public static UsersGroup UsersGroupWS_locatePrimaryGroupByUserId(InvocationContext ctx, Long userId) {
		User u = store.get(User.class, userId);
		UsersGroup g = u == null ? null : store.get(UsersGroup.class, u.getPrimaryGroupId());
		return g == null ? null : Store.copy(g, UsersGroup.class);
	}

	public static void UsersGroupWS_updateUsersGroupCreatedBy(InvocationContext ctx, Long groupId, Long userId) {
		UsersGroup g = store.get(UsersGroup.class, groupId);
		if (g != null) {
			g.setCreatedById(userId);
		}
	}

	/** A group saved without isRole is a group (0), as the role flag column defaults. */
	public static Object UsersGroupWS__universalSave(InvocationContext ctx, Object o) {
		if (o instanceof UsersGroup && ((UsersGroup) o).getIsRole() == null) {
			((UsersGroup) o).setIsRole(Integer.valueOf(0));
		}
		return Server.save(o);
	}

	public static void UsersGroupWS__universalDelete(InvocationContext ctx, Long id) {
		if (store.get(UsersGroup.class, id) != null) {
			removeOwnerLinks(id);
			store.remove(id);
		}
	}

	// ---------------------------------------------------------------- EventLogWS, RightsOwner2DisableWS

	public static void EventLogWS_loggingEvent(InvocationContext ctx, Date date, String userName, String source, String message) {
		EventLog e = new EventLog();
		e.setEventDate(date == null ? new Date() : date);
		e.setUserName(userName);
		e.setSource(source);
		e.setMessage(message);
		store.put(e);
	}

	/** Acknowledges the failed logins and ends the user's own disablings that cover the date. */
	public static void RightsOwner2DisableWS_closeRightsOwner2Disable(InvocationContext ctx, Long userId, Date date) {
		failedLogins.remove(userId);
		Date d = date == null ? new Date() : date;
		for (Object o : store.all(RightsOwner2Disable.class)) {
			RightsOwner2Disable l = (RightsOwner2Disable) o;
			DisablingUsers du = l.getDisable() == null ? null : store.get(DisablingUsers.class, l.getDisable().getId());
			if (userId != null && userId.equals(id(l.getOwner())) && du != null
					&& (du.getStartDate() == null || !du.getStartDate().after(d))
					&& (du.getFinishDate() == null || !du.getFinishDate().before(d))) {
				store.remove(l.getId());
			}
		}
	}

	/** A deleted disabling takes its owner links with it. */
	public static void DisablingUsersWS__universalDelete(InvocationContext ctx, Long id) {
		if (store.get(DisablingUsers.class, id) == null) {
			return;
		}
		for (Object o : store.all(RightsOwner2Disable.class)) {
			if (id.equals(id(((RightsOwner2Disable) o).getDisable()))) {
				store.remove(id(o));
			}
		}
		store.remove(id);
	}

	// ---------------------------------------------------------------- PermissionMethodWS

	public static SearchResultListPermissionMethodAvailability PermissionMethodWS_getPermissionMethodsAvailabilities(
			InvocationContext ctx, PermissionMethodSearchCriteria sc, Long ownerId) {
		SearchResultList page = store.page(store.find(PermissionMethod.class, sc), sc, PermissionMethod.class);
		SearchResultListPermissionMethodAvailability r = new SearchResultListPermissionMethodAvailability();
		if (page.getObjList() != null) {
			PermissionMethodAvailability[] a = new PermissionMethodAvailability[page.getObjList().length];
			for (int i = 0; i < a.length; i++) {
				PermissionMethod m = (PermissionMethod) page.getObjList()[i];
				a[i] = Store.copy(m, PermissionMethodAvailability.class);
				a[i].setAvailable(Boolean.valueOf(ownerId != null && allowed(ownerId, m.getId())));
				a[i].setActive(Boolean.TRUE);
			}
			r.setObjList(a);
		}
		return r;
	}

	public static PermissionMethodRightsOwnerLink[] PermissionMethodWS_getPermissionMethodRightsOwnerLink(InvocationContext ctx, Long ownerId) {
		List<PermissionMethodRightsOwnerLink> r = new ArrayList<PermissionMethodRightsOwnerLink>();
		for (Object o : store.all(PermissionMethodRightsOwnerLink.class)) {
			if (ownerId != null && ownerId.equals(id(((PermissionMethodRightsOwnerLink) o).getOwner()))) {
				r.add((PermissionMethodRightsOwnerLink) Views.out(o, PermissionMethodRightsOwnerLink.class));
			}
		}
		return r.toArray(new PermissionMethodRightsOwnerLink[r.size()]);
	}

	public static PermissionMethodRightsOwnerLink PermissionMethodWS_saveLink(InvocationContext ctx, PermissionMethodRightsOwnerLink link) {
		if (link.getOwner() == null || link.getMethod() == null) {
			throw new SOAPException("Validation fault", "Не задан владелец или метод");
		}
		PermissionMethodRightsOwnerLink old = methodLink(link.getOwner().getId(), link.getMethod().getId());
		link.setId(old == null ? null : old.getId());
		return Server.save(link);
	}

	public static void PermissionMethodWS_removeLink(InvocationContext ctx, Long ownerId, Long methodId) {
		PermissionMethodRightsOwnerLink l = methodLink(ownerId, methodId);
		if (l != null) {
			store.remove(l.getId());
		}
	}

	public static void PermissionMethodWS_copyAccessRights(InvocationContext ctx, Long fromOwnerId, Long toOwnerId) {
		copyLinks(PermissionMethodRightsOwnerLink.class, fromOwnerId, toOwnerId);
	}

	/** The target owner's links of this kind become copies of the source owner's (its own are dropped first). */
	static void copyLinks(Class<?> kind, Long fromOwnerId, Long toOwnerId) {
		RightsOwner to = store.get(RightsOwner.class, toOwnerId);
		if (to == null || fromOwnerId == null || fromOwnerId.equals(toOwnerId)) {
			return;
		}
		for (Object o : store.all(kind)) {
			if (toOwnerId.equals(id(Store.get(o, "owner")))) {
				store.remove(Store.getId(o));
			}
		}
		for (Object o : store.all(kind)) {
			if (fromOwnerId.equals(id(Store.get(o, "owner")))) {
				Object c = Store.copy(o, kind);
				Store.set(c, "id", null);
				Store.set(c, "owner", to);
				Server.save(c);
			}
		}
	}

	// ---------------------------------------------------------------- EntityMetaWS

	public static SearchResultList EntityMetaWS_getEntityMetaList(InvocationContext ctx, EntityMetaSearchCriteria sc) {
		String cn = sc == null ? null : sc.getClassName();
		if (cn != null && cn.startsWith(".") && cn.indexOf('*') < 0) {
			sc.setClassName("*" + cn + "*");	// a package fragment such as ".ext." is a substring
		}
		return store.page(store.find(EntityMeta.class, sc), sc, EntityMeta.class);
	}

	public static EntityMeta EntityMetaWS_locate(InvocationContext ctx, Long id) {
		EntityMeta m = store.get(EntityMeta.class, id);
		return m == null ? null : (EntityMeta) Views.out(m, EntityMeta.class);
	}

	static List<EntityFieldMeta> fieldsOf(Long metaId) {
		List<EntityFieldMeta> r = new ArrayList<EntityFieldMeta>();
		for (Object o : store.all(EntityFieldMeta.class)) {
			if (metaId != null && metaId.equals(((EntityFieldMeta) o).getMeta_id())) {
				r.add((EntityFieldMeta) o);
			}
		}
		return r;
	}

	/** Saves the meta and makes its stored fields exactly its fieldMetas (when given). */
	public static EntityMeta EntityMetaWS_saveEntityMeta(InvocationContext ctx, EntityMeta meta) {
		EntityFieldMeta[] fields = meta.getFieldMetas();
		EntityMeta m = Store.copy(meta, EntityMeta.class);
		m.setFieldMetas(null);
		Long id = Store.getId(store.put(m));
		if (fields != null) {
			Set<Long> keep = new LinkedHashSet<Long>();
			for (EntityFieldMeta f : fields) {
				EntityFieldMeta c = Store.copy(f, EntityFieldMeta.class);
				c.setMeta_id(id);
				if (c.getId() != null && store.get(EntityFieldMeta.class, c.getId()) == null) {
					c.setId(null);
				}
				for (EntityFieldMeta same : fieldsOf(id)) {
					if (c.getId() == null && same.equals(c)) {	// the same field of the class: updated, not added again
						c.setId(same.getId());
					}
				}
				keep.add(Store.getId(store.put(c)));
			}
			for (EntityFieldMeta f : fieldsOf(id)) {
				if (!keep.contains(f.getId())) {
					store.remove(f.getId());
					for (Object o : store.all(EntityField2RightsOwnerLink.class)) {
						if (f.getId().equals(id(((EntityField2RightsOwnerLink) o).getFieldMeta()))) {
							store.remove(Store.getId(o));
						}
					}
				}
			}
		}
		return EntityMetaWS_locate(ctx, id);
	}

	public static Object EntityMetaWS__universalSave(InvocationContext ctx, Object o) {
		if (o instanceof EntityMeta) {
			EntityMeta r = EntityMetaWS_saveEntityMeta(ctx, (EntityMeta) o);
			return o.getClass() == EntityMeta.class ? r : Views.out(store.get(r.getId()), o.getClass());
		}
		return Server.save(o);
	}

	public static void EntityMetaWS__universalDelete(InvocationContext ctx, Long id) {
		if (store.get(EntityMeta.class, id) != null) {
			EntityMeta m = new EntityMeta();
			m.setId(id);
			m.setFieldMetas(new EntityFieldMeta[0]);
			EntityMetaWS_saveEntityMeta(ctx, m);
		}
		store.remove(id);
	}

	static EntityField2RightsOwnerLink fieldLink(Long ownerId, Long fieldId) {
		for (Object o : store.all(EntityField2RightsOwnerLink.class)) {
			EntityField2RightsOwnerLink l = (EntityField2RightsOwnerLink) o;
			if (ownerId.equals(id(l.getOwner())) && fieldId.equals(id(l.getFieldMeta()))) {
				return l;
			}
		}
		return null;
	}

	public static EntityField2RightsOwnerLink EntityMetaWS_saveFieldMeta2RightsOwnerLink(InvocationContext ctx, EntityField2RightsOwnerLink link) {
		if (link.getOwner() == null || link.getFieldMeta() == null || link.getFieldMeta().getId() == null) {
			throw new SOAPException("Validation fault", "Не задан владелец или поле");
		}
		EntityField2RightsOwnerLink old = fieldLink(link.getOwner().getId(), link.getFieldMeta().getId());
		link.setId(old == null ? null : old.getId());
		return Server.save(link);
	}

	/**
	 * Every field of the class (or, for a class without metadata, of its entity) for the owner: its own right, else the
	 * best of its groups/roles, else writable. Writeable true = rights 2, false = 1 (read-only), null = 0 (hidden).
	 */
	public static EntityFieldAccessRight[] EntityMetaWS_getEntityFieldAccessRights(InvocationContext ctx, String className, RightsOwner owner) {
		List<EntityFieldAccessRight> r = new ArrayList<EntityFieldAccessRight>();
		EntityMeta meta = null;
		for (Object o : store.all(EntityMeta.class)) {
			if (className != null && className.equalsIgnoreCase(((EntityMeta) o).getClassName())) {
				meta = (EntityMeta) o;
			}
		}
		if (meta == null && className != null) {
			try {
				String base = Store.baseOf(Class.forName(className)).getName();
				if (!base.equals(className)) {
					return EntityMetaWS_getEntityFieldAccessRights(ctx, base, owner);
				}
			} catch (ClassNotFoundException e) {
				// no such class here: no rules
			}
		}
		if (meta == null || owner == null || owner.getId() == null) {
			return new EntityFieldAccessRight[0];
		}
		for (EntityFieldMeta f : fieldsOf(meta.getId())) {
			Integer rights = null;
			EntityField2RightsOwnerLink own = fieldLink(owner.getId(), f.getId());
			if (own != null) {
				rights = own.getRights();
			} else {
				for (Long g : ownerIds(owner.getId())) {
					EntityField2RightsOwnerLink l = fieldLink(g, f.getId());
					if (l != null && l.getRights() != null && (rights == null || l.getRights().intValue() > rights.intValue())) {
						rights = l.getRights();
					}
				}
			}
			EntityFieldAccessRight a = new EntityFieldAccessRight();
			a.setFieldName(f.getName());
			a.setWriteable(rights == null || rights.intValue() == 2 ? Boolean.TRUE : rights.intValue() == 1 ? Boolean.FALSE : null);
			r.add(a);
		}
		return r.toArray(new EntityFieldAccessRight[r.size()]);
	}

	public static void EntityMetaWS_copyAccessRights(InvocationContext ctx, Long fromOwnerId, Long toOwnerId) {
		copyLinks(EntityField2RightsOwnerLink.class, fromOwnerId, toOwnerId);
	}
}
