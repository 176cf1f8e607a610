/*
 * Lets a user pick one directory entry from a list of display strings. getDirectoryItems loads the
 * content class's entries through its proxy and keys each by code and description. The viewer
 * holds that string; getValue maps it back to the entry, and setValue turns an entry into its
 * string. getValue reads the map built by getDirectoryItems, so that load must happen first.
 * buttonAction opens a full editable list page over a lazily built list.
 */
package ru.raltezo.common.ui.directories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.DirectoryViewer;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.entities.Directories;
import ru.branerix.ws.proxy.UniversalListProxy;

public class FRCDirectoryViewer<T> extends DirectoryViewer<T> {

    private Map<String, Object> map;
    private List<?> items;

    public FRCDirectoryViewer(UIFactory<T> factory) {
        super(factory);
    }

    public void buttonAction() {
        getFactory().newPage(getContentClass(), FRCDirectoryListPresentation.class,
                new FRCDirectoryListPresentation(getContentClass(), getDirectoryItemsEdit()), getViewerContext());
    }
    
    /**
     * Получение списка ранее загруженных из базы данных объектов
     */
    public List<?> getDirectoryItemsEdit()
    {
    	if(items == null)
    	{
    		// Built once per viewer and reused, so later button presses show the same list object.
    		items = new ObjectUIList<>(getContentClass(), getViewerContext().getKeyPage());
    	}
    	return items;
    }

    protected CommonSearchCriteria getSearchCriteria(UniversalListProxy up) {
        CommonSearchCriteria sc = (CommonSearchCriteria) up._getSearchCriteriaTemplate();
        // The count is raised to Integer.MAX_VALUE so the load is not cut short by a result count.
        sc.setCount(Integer.MAX_VALUE);
        return sc;
	}
    
    protected List<?> getDirectoryItems() {

        UniversalListProxy up = CurrentProxyFactory.getProxy(getContentClass());

        map = new HashMap<String, Object>();
        SearchResultList list = up._universalLoadList(
                InitializedVariable.getContext(getViewerContext().getKeyPage()),
                getSearchCriteria(up));
        if (list.getObjList() != null) {
            for (Object object : list.getObjList()) {
                if (object instanceof Directories) {
                    // Two entries with equal code and description produce the same key, and the
                    // later one replaces the earlier; for example code "01" with description
                    // "Main" gives the key "01 Main".
                    map.put(((Directories) object).getCode() + " " + ((Directories) object).getDescription(), object);
                }
            }
        }
        return new ArrayList<String>(map.keySet());
    }

    @Override
    public Object getValue() {
        return map.get(super.getValue());
    }

    @Override
    public void setValue(Object object) {
        if(object == null)
        {
        	super.setValue(null);
        	return;
        }
        if (object instanceof Directories) {
        	super.setValue(((Directories)object).getCode() + " " + ((Directories) object).getDescription());
        }
    }

}
