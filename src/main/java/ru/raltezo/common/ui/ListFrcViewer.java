/*
 * List viewer whose popup menu holds the base class's actions followed by the actions
 * PopupMenuManager supplies for the current viewer context.
 */
package ru.raltezo.common.ui;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.ui.popup.PopupMenuManager;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;

public class ListFrcViewer<T> extends ListViewer<T> {

	public ListFrcViewer(UIFactory<T> factory) {
		super(factory);
	}

    /**
     * Метод заполняет список всплывающего меню.
     * @return Список всплывающего меню.
     */
    @Override
    public List<BeanViewerAction<ViewerContext>> getPopupMenu() {
        List<BeanViewerAction<ViewerContext>> list=super.getPopupMenu();
        // A null from the base class is replaced by a new list so the extra actions still appear;
        // otherwise the base list itself is extended.
        if (list==null)
        	list=new ArrayList<BeanViewerAction<ViewerContext>>();
        list.addAll(PopupMenuManager.getPopupMenu(getViewerContext()));
        return list;
    }
	

}
