// Stand-in for the maker's server libraries (ru.branerix.ws.proxy.interfaces): marker of search criteria.
package ru.branerix.ws.proxy.interfaces;

import java.io.Serializable;

public interface ISearchCriteria extends Serializable {
}
