/*
 * Toolbar action that duplicates the first selected row: it passes that item to copyPlugin,
 * refreshes the parent panel, and selects the result when the viewed object is an ObjectUIList.
 */
package ru.raltezo.common.plugin;

import java.util.List;

import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

public class CopyPluginButton extends BeanViewerAction<ViewerContext> {

	
	public void actionPerformed(final Object message){
		
		
    List<?> list = getContext().getPresentator().getSelectedItems();
    // A null or empty list ends the action; only the first selected item is used.
    if (list == null || list.isEmpty())
         return ;
      
    Object obj = list.get(0);
    // copyPlugin returns its argument unchanged here, so without an override the same item is
    // reselected and nothing is added.
    Object copy = copyPlugin(obj);
	
	final PanelContext activeContext = (PanelContext)getContext().getParentContext();
    activeContext.getPanel().updateUI();
    
    if (getContext().getObject() instanceof ObjectUIList)
        ((ObjectUIList)getContext().getObject()).setSelection(copy);
    
    // The panel is refreshed again after the selection change so the new selection shows.
    activeContext.getPanel().updateUI();
    
		
	}
	
	
	public Object copyPlugin(Object obj) {
	    return obj;
	}


	@Override
	public String getName() {
		return "Дублировать строку";
	}
		
	public ActionID getActionID() {
	      return ActionID.ADD;
	    }
   
	
	
}
