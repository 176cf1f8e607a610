// Stand-in for the maker's server libraries (ru.branerix.ws.proxy): proxy with the generic list operations.
package ru.branerix.ws.proxy;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.proxy.interfaces.ISearchCriteria;

public class UniversalListProxy extends UniversalProxy {
	private Class<? extends ISearchCriteria> criteriaClass;

	public UniversalListProxy() {
	}

	public UniversalListProxy(ServicesConnection connection) {
		super(connection);
	}

	/** A proxy of the given service; a null service means the class name rule. */
	public UniversalListProxy(ServicesConnection connection, String service, Class<?> entityClass,
			Class<? extends ISearchCriteria> criteriaClass) {
		super(connection, service, entityClass);
		this.criteriaClass = criteriaClass;
	}

	/** A new instance of the proxy's criteria class (client side, no call). */
	public ISearchCriteria _getSearchCriteriaTemplate() {
		try {
			return (criteriaClass != null ? criteriaClass : CommonSearchCriteria.class).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public SearchResultList _universalLoadList(InvocationContext ctx, ISearchCriteria sc) {
		return (SearchResultList) call("_universalLoadList", ctx, sc);
	}

	public Integer _universalGetCount(InvocationContext ctx, ISearchCriteria sc) {
		return (Integer) call("_universalGetCount", ctx, sc);
	}

	public Integer _universalGetRowIndex(InvocationContext ctx, ISearchCriteria sc, Long id) {
		return (Integer) call("_universalGetRowIndex", ctx, sc, id);
	}
}
