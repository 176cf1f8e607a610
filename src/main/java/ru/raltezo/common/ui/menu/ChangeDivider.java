/*
 * Keeps a menu item's title and action field consistent with its divider flag.
 */
package ru.raltezo.common.ui.menu;

import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.menu.MenuAction;

public class ChangeDivider extends ActionCalculatedObject {

	@Override
	public void actionPerformed(Object message) {
		// Skipped while the form initializes; otherwise the form is first pulled into the
		// MenuAction so the flag and title read below are current.
		if(!initializing) {
		    ((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
		    MenuAction ma = (MenuAction) ((PanelContext)getContext().getParentContext()).getObject();
		    boolean divider = ma.isDivider();
		    if(divider) ma.setTitle("---");
		    else {
		        String name = ma.getTitle() == null ? "" : ma.getTitle().trim();
		        // Example: unticking the divider flag on a "---" item whose action is named "Open"
		        // restores the title "Open"; a custom title is left alone.
		        if(name.equals("") || name.equals("---")) {
		            if(ma.getBva() != null) {
		                ma.setTitle(ma.getBva().getName());
		            }
		        }
		    }
			((FieldPresentation)((PanelContext)getContext().getParentContext()).getPanel().getPresentator("Действие").orElse(null)).getViewer().setEditable(!divider);
			((PanelContext)getContext().getParentContext()).getPanel().updateUI();
		}
	}
}
