/*
 * Calculated-field action on a report tuning panel that adapts the panel to the chosen plugin's
 * type. A plugin whose type contains "birt", ignoring case, counts as that kind. Outside
 * initialization, the action writes the panel back into its object first. It then hides the report
 * path and file name prefix fields for that kind and switches the variable list's content view.
 * During initialization it only switches the view.
 */
package ru.raltezo.common.ui.plugin;

import ru.raltezo.common.ui.ListFrcViewer;
import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

public class ChangePluginName extends ActionCalculatedObject {

	public void actionPerformed(Object message) {
		if(!initializing){
			((PanelContext)getContext().getParentContext()).getPanel().updateMainObject();
			// The plugin is read from the parent's object after the panel has been written back
			// into it.
			Plugins rt = ((ReportTuningExt)((PanelContext)getContext().getParentContext()).getObject()).getPlugin();
			// vis is true only when the plugin and its type are non-null and the lowercased type
			// contains "birt". For example, "BIRT-4" gives true, and a null plugin gives false.
			boolean vis = rt != null && rt.getType()!=null && rt.getType().toLowerCase().indexOf("birt")>=0;
			FieldPresentation fPathToReports = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("pathToReports");
			FieldPresentation fFileNamePre = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("fileNamePre");
			((BeanPanel)((PanelContext) getContext().getParentContext()).getPanel()).setVisibleToField(fPathToReports, !vis);
			((BeanPanel)((PanelContext) getContext().getParentContext()).getPanel()).setVisibleToField(fFileNamePre, !vis);
			((PanelContext)getContext().getParentContext()).getPanel().updateUI();
			FieldPresentation lv = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("listVar");
			ListFrcViewer v = (ListFrcViewer)lv.getViewer();
			// The "withvarname" content view is used for that kind, and an empty key otherwise;
			// wasChange follows so the viewer takes up the new property.
			if(vis)
				v.setPropertyField("keycontentview", "withvarname");
			else
				v.setPropertyField("keycontentview", "");
			v.wasChange();
			((PanelContext)getContext().getParentContext()).getPanel().updateUIForPresentatorName("listVar");
		}else{
			// During initialization, nothing is written back and field visibility is left alone;
			// only the variable list's content view is set.
			Plugins rt = ((ReportTuningExt)((PanelContext)getContext().getParentContext()).getObject()).getPlugin();
			boolean vis = rt != null && rt.getType()!=null && rt.getType().toLowerCase().indexOf("birt")>=0;
			FieldPresentation lv = ((PanelContext)getContext().getParentContext()).getPanel().getPresentatorForName("listVar");
			ListFrcViewer v = (ListFrcViewer)lv.getViewer();
			if(vis)
				v.setPropertyField("keycontentview", "withvarname");
			else
				v.setPropertyField("keycontentview", "");
			v.wasChange();
		}
	}

}
