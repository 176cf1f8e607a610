// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): proxy factory of the core services.
package ru.branerix.client.soap.proxy.core;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import ru.branerix.ws.objects.core.DirectoriesSearchCriteria;
import ru.branerix.ws.objects.core.LockRightsOwnerSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.objects.core.TuningVarToWeb;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.Directories;
import ru.branerix.ws.objects.core.entities.DisablingUsers;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.EventLog;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.LockRightsOwner;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportBirt;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;
import ru.branerix.ws.objects.core.entities.TuningEntity;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ViewedReport;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;
import ru.branerix.ws.proxy.UniversalListProxy;
import ru.branerix.ws.proxy.UniversalProxy;
import ru.branerix.ws.proxy.WSProxyFactory;

/**
 * Finds the proxy of a class by walking up its superclasses to a served class, so *Ext classes and
 * screen subclasses get the proxy of their entity. The proxy then serves the class asked for, unless
 * the proxy's own entity is a subclass of it (ServerTask gives ServerTaskExt, DisablingUsers gives
 * DisablingUsersExt, as callers cast) or the class asked for cannot be built without arguments.
 * LockRightsOwner and Directories (any subclass) get a plain list proxy of the services
 * "LockRightsOwnerWS" and "DirectoriesWS".
 */
public class CoreWSProxyFactory implements WSProxyFactory {
	private static final Map<Class<?>, Class<? extends UniversalProxy>> PROXIES = new HashMap<Class<?>, Class<? extends UniversalProxy>>();
	private static final Map<Class<?>, Class<?>> ENTITIES = new HashMap<Class<?>, Class<?>>();

	private static void put(Class<?> entity, Class<? extends UniversalProxy> proxy) {
		PROXIES.put(entity, proxy);
		if (!ENTITIES.containsKey(proxy)) {
			ENTITIES.put(proxy, entity);
		}
	}

	static {
		put(User.class, UserWSProxy.class);
		put(UserUI.class, UserWSProxy.class);
		put(UsersGroup.class, UsersGroupWSProxy.class);
		put(App2WorkPlace.class, App2WorkPlaceWSProxy.class);
		put(DisablingUsers.class, DisablingUsersWSProxy.class);
		put(EntityMeta.class, EntityMetaWSProxy.class);
		put(EventLog.class, EventLogWSProxy.class);
		put(IntegrationTuning.class, IntegrationTuningWSProxy.class);
		put(PermissionMethod.class, PermissionMethodWSProxy.class);
		put(Plugins.class, PluginsWSProxy.class);
		put(ReportBirtDocumentUI.class, ReportBirtDocumentUIWSProxy.class);
		put(ReportBirtDocument.class, ReportBirtDocumentWSProxy.class);
		put(ReportBirt.class, ReportBirtWSProxy.class);
		put(ReportTuning.class, ReportTuningWSProxy.class);
		put(TuningVarToWeb.class, ReportWebWSProxy.class);
		put(RightsOwner2Disable.class, RightsOwner2DisableWSProxy.class);
		put(ServerTaskResult.class, ServerTaskResultWSProxy.class);
		put(ServerTask.class, ServerTaskWSProxy.class);
		put(SystemParameterList.class, SystemParameterListWSProxy.class);
		put(SystemParameterValue.class, SystemParameterListWSProxy.class);
		put(TuningEntity.class, TuningWSProxy.class);
		put(UIModule.class, UIModuleWSProxy.class);
		put(ViewedReport.class, ViewedReportWSProxy.class);
		put(WorkPlaceUserLink.class, WorkPlaceUserLinkWSProxy.class);
		put(WorkPlace.class, WorkPlaceWSProxy.class);
		ENTITIES.put(SecurityWSProxy.class, User.class);
		PROXIES.put(LockRightsOwner.class, UniversalListProxy.class);
		PROXIES.put(Directories.class, UniversalListProxy.class);
		ENTITIES.put(UniversalListProxy.class, Directories.class);
	}

	@Override
	public UniversalProxy getProxy(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			Class<? extends UniversalProxy> pc = PROXIES.get(c);
			if (pc == null) {
				continue;
			}
			UniversalProxy p;
			if (c == LockRightsOwner.class) {
				p = new UniversalListProxy(null, "LockRightsOwnerWS", LockRightsOwner.class, LockRightsOwnerSearchCriteria.class);
			} else if (c == Directories.class) {
				p = new UniversalListProxy(null, "DirectoriesWS", Directories.class, DirectoriesSearchCriteria.class);
			} else {
				try {
					p = pc.newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			if (!clazz.isAssignableFrom(p.getEntityClass()) && buildable(clazz)) {
				p.setEntityClass(clazz);
			}
			return p;
		}
		return null;
	}

	private static boolean buildable(Class<?> c) {
		try {
			return !Modifier.isAbstract(c.getModifiers()) && Modifier.isPublic(c.getConstructor().getModifiers());
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	@Override
	public Class<?> getEntity(Class<?> proxyClass) {
		return ENTITIES.get(proxyClass);
	}
}
