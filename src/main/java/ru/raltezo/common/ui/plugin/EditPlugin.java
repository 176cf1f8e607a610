/*
 * Edit button for the plugin list. When the viewer is a BigContentViewer, it copies the name,
 * type, version and version date of the edited Plugins instance into a new PluginWrapper and opens
 * an edit page on it. Other viewers do nothing, and any exception goes to ErrorHandler.
 */
package ru.raltezo.common.ui.plugin;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;
import ru.branerix.ws.objects.core.entities.Plugins;

public class EditPlugin extends BeanViewerAction<ViewerContext>{

	public String getHint() {
		return "Редактировать";
	}

	@Override
	public String getIcon() {
		return  ResourceString.btEditImage;
	}

	@Override
	public void actionPerformed(Object message) {
		try {
			if(getContext().getPresentator().getViewer() instanceof BigContentViewer) {
				// The context is marked EDIT before the page is opened with it.
				getContext().setActionID(ActionID.EDIT);
				BigContentViewer<?> bg = (BigContentViewer)getContext().getPresentator().getViewer();
				PluginWrapper pw = new PluginWrapper();
				// An edit instance that is not a Plugins throws ClassCastException, which is
				// caught below.
				pw.setName(((Plugins)bg.getEditInstance()).getName());
				pw.setType(((Plugins)bg.getEditInstance()).getType());
				pw.setVersion(((Plugins)bg.getEditInstance()).getVersion());
				pw.setVersionDate(((Plugins)bg.getEditInstance()).getVersionDate());
				// Unlike AddNewPlugin, null is passed as the first class argument.
				getContext().getPresentator().getViewer().getFactory()
				.newPage(null,pw.getClass(), pw, getContext());
			}
		}catch(Exception e){
			ErrorHandler.error(e);
		}	

	
	}

}
