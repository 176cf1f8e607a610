package ru.raltezo.common.ui.permissionmethod;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.common.MethodListForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;

/**
 * Открывает фильтр списка методов владельца.
 */
public class SearchButtonInListMethods extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		PermissionMethodSearchCriteria sc = ((MethodListForGroup) ((PanelContext) ((ViewerContext) getContext()).getParentContext()).getObject()).getSearchCriteria();
		((ViewerContext) getContext()).getPresentator().getViewer().getFactory().newPage(null, sc.getClass(), sc, (ViewerContext) getContext());
	}

	public String getHint() {
		return "Применить фильтр";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btFilter;
	}
}
