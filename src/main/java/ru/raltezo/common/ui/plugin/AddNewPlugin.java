/*
 * Add button for the plugin list that opens a new page editing a fresh PluginWrapper. The wrapper
 * is preset from the grandparent viewer's "plugin" field property when that key exists.
 */
package ru.raltezo.common.ui.plugin;

import java.util.HashMap;

import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

public class AddNewPlugin extends BeanViewerAction<ViewerContext>{

	public String getHint() {
		return "Добавить";
	}

	@Override
	public String getIcon() {
		return ResourceString.btAddImage;
	}

	@Override
	public void actionPerformed(Object message) {
		PluginWrapper pw = new PluginWrapper();
		// The parent context must be a PanelContext whose parent is a ViewerContext, or the casts
		// fail.
		HashMap<String,String> prop =((ViewerContext) ((PanelContext) getContext().getParentContext()).getParentContext()).getPresentator().getFieldProperties();
		if(prop.containsKey("plugin")){
			pw.setPossible(prop.get("plugin"));
		}
		// The context is marked ADD before the page is opened with it.
		getContext().setActionID(ActionID.ADD);
		getContext().getPresentator().getViewer().getFactory()
		.newPage(PluginWrapper.class, PluginWrapper.class, pw, getContext());
	}

}
