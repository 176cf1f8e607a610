// Stand-in for the maker's server libraries (ru.branerix.ws.objects): one page of search results (objList is null when nothing matches)
package ru.branerix.ws.objects;

import java.io.Serializable;

public class SearchResultList implements Serializable {
	private Object[] objList;

	public Object[] getObjList() {
		return objList;
	}

	public void setObjList(Object[] objList) {
		this.objList = objList;
	}

	public boolean isEmpty() {
		return objList == null || objList.length == 0;
	}
}
