/*
 * Marker subclass of the directory search criteria that adds nothing beyond a serialization
 * version id.
 */
package ru.branerix.ws.objects.core.ext;

import ru.branerix.ws.objects.core.DirectoriesSearchCriteria;

public class DirectoriesWithoutCodeSearchCriteria extends
		DirectoriesSearchCriteria {
	  private static final long serialVersionUID = 5154541388759447508L;
}
