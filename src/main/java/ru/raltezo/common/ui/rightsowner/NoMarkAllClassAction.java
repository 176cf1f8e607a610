/*
 * Takes each entity class selected in the viewer out of participation by setting its active flag
 * to 0 and saving it through ManagerBD.universalSave, one save per class, then repaints the
 * enclosing panel. A null selection returns without a repaint, and an empty one only repaints.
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

public class NoMarkAllClassAction extends BeanViewerAction<ViewerContext>{

	public NoMarkAllClassAction(){

	}

	
	@Override
	public void actionPerformed(Object message) {
		
		
		List<?> list = getContext().getPresentator().getSelectedItems();
		if(list == null)
			return; 
		
		for(int i=0;i<list.size();i++){
			// Selected items must be EntityMeta, otherwise this cast throws; the selected object
			// itself is changed before it is saved.
			EntityMeta curMeta = (EntityMeta) list.get(i);
			EntityMetaWSProxy proxy = 
					CurrentProxyFactory.getProxy(EntityMeta.class); 
			curMeta.setActive(0);
			curMeta = (EntityMeta)ManagerBD.universalSave(proxy, curMeta);
		}
		((PanelContext)getContext().getParentContext()).getPanel().updateUI();
	}

	public String getHint() {
		return "Выбранные классы сделать НЕ участвующими";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btNoMarkAll;
	}


}
