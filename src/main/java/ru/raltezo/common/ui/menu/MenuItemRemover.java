/*
 * Remover for workplace menus that refuses deletion while any user link points at the selected
 * workplace; otherwise it deletes the workplace and all its sub-workplaces on the server before
 * dropping the row from the list.
 */
package ru.raltezo.common.ui.menu;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.client.soap.proxy.core.WorkPlaceUserLinkWSProxy;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.WorkPlaceUserLinkSearchCriteria;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;

public class MenuItemRemover extends BeanViewerAction.Remover {
	WorkPlaceWSProxy workPlaceWSProxy;
	
    public MenuItemRemover() {
    	super();
    	// The proxy is fetched once per remover and reused by the recursive delete.
    	workPlaceWSProxy = CurrentProxyFactory.getProxy(WorkPlace.class);
	}
	@Override
	public void actionPerformed(Object message) {
		//если user link ссылается на этот объект, тогда удаление невозможно
		boolean rez = false;
	    if(getContext().getPresentator().getSelectedItems() == null) return;
		// Only the first selected item is checked and deleted.
		Long selId=((Menu)getContext().getPresentator().getSelectedItems().get(0)).getId();		
		// An item without an id skips the link check and the server delete and is only removed
		// from the list.
		if(selId==null){
			super.actionPerformed(message);
			return;
		}
		WorkPlaceUserLinkSearchCriteria sc = new WorkPlaceUserLinkSearchCriteria();
		sc.setWorkplaceId(selId);
		WorkPlaceUserLinkWSProxy proxy = CurrentProxyFactory.getProxy(WorkPlaceUserLink.class);
		SearchResultList sr = proxy._universalLoadList(InitializedVariable.getContext(getContext().getKeyPage()), sc);
		if(sr.getObjList()!=null){
			rez = sr.getObjList().length>0;
		}
		// Any link at all blocks the removal: an error dialog with an OK button is shown and the
		// list stays unchanged.
		if(rez){
			getContext().getPresentator().getViewer().getFactory().runMessageEx(new ErrorMessage("Невозможно удалить рабочее место.\nРабочее место установлено для\nнекоторых пользователей!"), new BeanViewerAction[]{new MessageOKButton()});
			return;
		}
		deleteWorkPlace(selId);
		super.actionPerformed(message);
	}

	/**
	 * Deletes depth-first, children before their owner: for A owning B, which owns C, the order is
	 * C, B, A.
	 */
	private void deleteWorkPlace(Long ownerId) {
		WorkPlace[] wps = workPlaceWSProxy.getSubWorkPlaces(InitializedVariable.getContext(getContext().getKeyPage()), ownerId);

		for(int i = 0; i < wps.length; i++){
			WorkPlace workPlace = wps[i];
			deleteWorkPlace(workPlace.getId());
		}
		
		ManagerBD.universalRemove(workPlaceWSProxy, ownerId, getContext().getKeyPage());				
	}	
}
