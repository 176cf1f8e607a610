/*
 * Opens the field list page for the first selected EntityMeta. It reads the field metas from a
 * fresh server copy located by id and hands them, together with the selected object, to a new
 * ListEntityField page.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

public class EntityFieldMetaListAction extends BeanViewerAction<ViewerContext> {

	@Override
	public void actionPerformed(Object message) {
		if (getContext().getPresentator().getSelectedItems()==null)
			return;
		// When several items are selected, only the first is used.
		EntityMeta currentEM = (EntityMeta)getContext().getPresentator().getSelectedItems().get(0);
		// получить из базы
		EntityMetaWSProxy proxy  = CurrentProxyFactory.getProxy(EntityMeta.class);
		EntityMeta eMeta = proxy.locate(InitializedVariable.getContext(getContext().getKeyPage()), currentEM.getId());
		 
		EntityFieldMeta [] srList  = null;
		// If the server finds nothing for the id, the page opens with an empty field list; the
		// selected object, not the located one, becomes the page's meta.
		if (eMeta !=null) {
			srList = eMeta.getFieldMetas();
		}
		ListEntityField list = new ListEntityField(srList, currentEM);
		getContext().getPresentator().getViewer().getFactory().newPage(ListEntityField.class, ListEntityField.class, list, getContext());		

	}

	public String getHint() {
		return "Список полей";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btEntityField;
	}

	
	
}
