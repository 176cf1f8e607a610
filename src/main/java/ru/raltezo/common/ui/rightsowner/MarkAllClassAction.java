/*
 * Sets each selected entity class to active and saves it to the server, then repaints the parent
 * panel.
 */
package ru.raltezo.common.ui.rightsowner;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityMeta;

public class MarkAllClassAction extends BeanViewerAction<ViewerContext> {
	@Override
	public void actionPerformed(Object objBind) {

		List<?> list = getContext().getPresentator().getSelectedItems();
		// A null selection returns without a repaint; an empty list skips the loop but still
		// repaints.
		if (list == null)
			return;

		for (int i = 0; i < list.size(); i++) {
			EntityMeta curMeta = (EntityMeta) list.get(i);

			EntityMetaWSProxy proxy = CurrentProxyFactory.getProxy(EntityMeta.class);
			// Each item is set to 1 and saved on its own, so there is one save call per selected
			// row, in selection order.
			curMeta.setActive(1);
			curMeta = (EntityMeta) ManagerBD.universalSave(proxy,
					curMeta);
		}
		((PanelContext) getContext().getParentContext()).getPanel().updateUI();
	}

	public String getHint() {
		return "Выбранные классы сделать участвующими";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btMarkAll;
	}
}
