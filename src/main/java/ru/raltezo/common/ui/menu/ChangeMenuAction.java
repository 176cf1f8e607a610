package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.menu.MenuAction;

public class ChangeMenuAction extends ActionCalculatedObject{

	@Override
	public void actionPerformed(Object message) {
		// Ignored during initialization. After the form is pulled into the object, a missing,
		// blank or "---" title is replaced with the chosen action's name, if one is chosen, and the
		// panel is redrawn.
		if(!initializing) {
		    ((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
		    String title = ((MenuAction)((PanelContext)getContext().getParentContext()).getObject()).getTitle();
		    // Trimmed so a title of only spaces counts as blank.
		    if(title != null) title = title.trim();
		    if((title == null || title.equals("") || title.equals("---"))
		            && ((MenuAction)((PanelContext)getContext().getParentContext()).getObject()).getBva() != null) {
		       String name = ((MenuAction)((PanelContext)getContext().getParentContext()).getObject()).getBva().getName();
		       ((MenuAction)((PanelContext)getContext().getParentContext()).getObject()).setTitle(name);
		       ((PanelContext)getContext().getParentContext()).getPanel().updateUI();
		    }
		}
	}
}
