/*
 * Saves an edited menu tree to the server as WorkPlace records when the panel's OK button is
 * pressed. actionPerformed refreshes the panel's main object, calls update, refreshes again, and
 * then writes the tree recursively through saveSubMenuItems before closing. Each menu node becomes
 * a module-less WorkPlace owned by its parent's id. Each action becomes a child WorkPlace linked
 * to the first UI module found by name. Existing child WorkPlaces that no saved submenu or action
 * tag claims are removed.
 */
package ru.raltezo.common.ui.menu;

import java.util.HashMap;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.menu.MenuAction;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.WorkPlace;

public class SaveSubMenu extends PanelContext.OKButton {

	/**
	 * Built once in the constructor and reused for every load, save and removal.
	 */
	WorkPlaceWSProxy proxyWP;
	/**
	 * Copied from the shared InitializedVariable.context at the start of actionPerformed;
	 * saveSubMenuItems depends on it already being set.
	 */
	InvocationContext ctx;
	
	public SaveSubMenu() {
		proxyWP = CurrentProxyFactory.getProxy(WorkPlace.class);
	}
	
	@Override
	public void actionPerformed(Object message) {

		ctx = InitializedVariable.context;
		getContext().getPanel().updateMainObject();
		Menu menu = (Menu)getContext().getObject();
		update(menu);
		getContext().getPanel().updateMainObject();
		saveSubMenuItems(menu);
		this.close();
		
	}

	
	/**
	 * Both branches return 1, so the caller always marks a saved child as kept; the node's new id
	 * is written back into the menu as a side effect.
	 */
	private int saveSubMenuItems(Menu menu) {
		WorkPlace wp = null;
		if (menu.getId()!=null) {
			try {
				// Any failure while loading is swallowed and leaves wp null, so a new record is
				// created instead of an update.
				wp = (WorkPlace)proxyWP._universalGetCurrentObject(ctx, menu.getId());
			} catch (Throwable e) {
			}
		}
		if (wp == null) {
			wp = new WorkPlace();
		}
		wp.setModule(null);
		// A parent id of 0 becomes a null owner, which saves the node at top level; any other
		// parent id is stored as the owner.
		Long ido = ((Menu) menu.getParent()).getId();
		wp.setOwner_id( ido==0L?null:ido );
		wp.setOrderIndex(menu.getOrderNode());
		wp.setTitle(menu.getName());
		wp = (WorkPlace)ManagerBD.universalSave(proxyWP, wp);
		// Writing the saved id back lets the children below take it as their owner, and makes the
		// next save update this record rather than insert a new one.
		menu.setId(wp.getId());

		
		if ( 
				(menu.getActions()!=null && menu.getActions().size()>0) ||
				(menu.getChildren()!=null && menu.getChildren().size()>0)				
				) {
			
			
			UIModuleWSProxy proxyUIM = CurrentProxyFactory.getProxy(UIModule.class);

			// Each existing child starts with flag 0, meaning it will be deleted unless a submenu
			// or action claims it by setting 1.
			WorkPlace[] wsList = proxyWP.getSubWorkPlaces(ctx, wp.getId());
			HashMap<Long, Integer> flag = new HashMap<Long, Integer>();
			for (int i=0; i<wsList.length; i++) {
				flag.put(wsList[i].getId(), 0);
			}
			
		    if (menu.getChildren()!=null && menu.getChildren().size()>0) {
		    	// есть подменю
		    	for (int i=0; i<menu.getChildren().size(); i++) {
					Menu sMenu = (Menu)menu.getChildren().get(i);
					int rez = saveSubMenuItems(sMenu);
					if (rez == 1) {
						flag.put(sMenu.getId(), 1);
					}
					
		    	}
		    }
		    
		    
		    // действия в подменю
			if (menu.getActions()!=null && menu.getActions().size()>0) {
				for (int i=0; i<menu.getActions().size(); i++) {
					MenuAction action = (MenuAction)menu.getActions().get(i);
					
					WorkPlace workPlace = new WorkPlace();
					if (action.getTag() != null) {
						if (action.getTag()!=0L) {
							try {
								// The action's tag holds the id of its WorkPlace. If the load
								// returns null, getId throws, the catch leaves workPlace null, and
								// it is replaced with a new record below.
								workPlace = (WorkPlace)proxyWP._universalGetCurrentObject(ctx, action.getTag());
								flag.put(workPlace.getId(), 1);
							} catch (Throwable e) {
							}
						}
					}
					if (workPlace == null) {
						workPlace = new WorkPlace();
					}
					
					// Dividers look for the module named "---"; for other actions the name is
					// wrapped in asterisks, so "Report" becomes "*Report*", and the first match is
					// used.
					UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
					if (action.isDivider()) 
						sc.setTempName( "---" );
					else
						sc.setTempName( "*".concat(action.getBva().getName()).concat("*") );
						
					SearchResultList sr = proxyUIM.getModules(ctx, sc);
					UIModule module = new UIModule();
					if (sr.getObjList()!=null && sr.getObjList().length!=0)
						module = (UIModule) sr.getObjList()[0];
					
					// If no module matched, the name stays null and the action is not saved, but a
					// tagged record was already flagged and is kept.
					if (module.getName()!=null) {
						workPlace.setOwner_id(wp.getId());
						workPlace.setModule(module);
						// Defaults are order 10 and title "---".
						workPlace.setOrderIndex(action.getOrder()==null?10: action.getOrder());
						workPlace.setTitle(action.getTitle()==null?"---":action.getTitle());
						workPlace.setOneWindow(action.getOneWindow());
						workPlace.setSeparateWindow(action.getSeparateWindow());
						workPlace.setCopyName2Panel(action.getCopyName2Panel());
						workPlace = (WorkPlace)ManagerBD.universalSave(proxyWP, workPlace);
					}

					
				}
			} 			
			// This only runs when the node has actions or children, so a node with neither keeps
			// all its old child records.
			for (Long key: flag.keySet()) {
				if (flag.get(key) == 0) {
					ManagerBD.universalRemove(proxyWP, key,  getContext().getKeyPage() );
				}
				
			}

			
			return 1;
		} else {
	        return 1;
			
		}


	}
	
}
