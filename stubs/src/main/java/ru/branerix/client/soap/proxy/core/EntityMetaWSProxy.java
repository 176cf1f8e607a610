// Stand-in for the maker's server libraries (ru.branerix.client.soap.proxy.core): client proxy of the EntityMetaWS service.
package ru.branerix.client.soap.proxy.core;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.EntityFieldAccessRight;
import ru.branerix.ws.objects.core.EntityMetaSearchCriteria;
import ru.branerix.ws.objects.core.entities.EntityField2RightsOwnerLink;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.proxy.UniversalListProxy;

public class EntityMetaWSProxy extends UniversalListProxy {
	public EntityMetaWSProxy() {
		this(null);
	}

	public EntityMetaWSProxy(ServicesConnection connection) {
		super(connection, null, EntityMeta.class, EntityMetaSearchCriteria.class);
	}

	public EntityMeta locate(InvocationContext ctx, Long id) {
		return (EntityMeta) call("locate", ctx, id);
	}

	public SearchResultList getEntityMetaList(InvocationContext ctx, EntityMetaSearchCriteria sc) {
		return (SearchResultList) call("getEntityMetaList", ctx, sc);
	}

	public EntityMeta saveEntityMeta(InvocationContext ctx, EntityMeta meta) {
		return (EntityMeta) call("saveEntityMeta", ctx, meta);
	}

	public EntityField2RightsOwnerLink saveFieldMeta2RightsOwnerLink(InvocationContext ctx, EntityField2RightsOwnerLink link) {
		return (EntityField2RightsOwnerLink) call("saveFieldMeta2RightsOwnerLink", ctx, link);
	}

	public EntityFieldAccessRight[] getEntityFieldAccessRights(InvocationContext ctx, String className, RightsOwner owner) {
		return (EntityFieldAccessRight[]) call("getEntityFieldAccessRights", ctx, className, owner);
	}

	public void copyAccessRights(InvocationContext ctx, Long fromOwnerId, Long toOwnerId) {
		call("copyAccessRights", ctx, fromOwnerId, toOwnerId);
	}
}
