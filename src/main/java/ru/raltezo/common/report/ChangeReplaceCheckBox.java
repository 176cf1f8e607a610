/*
 * Reacts to UI events outside initialization. It pushes the panel's edits into its
 * PluginDescription, recomputes that object's warning message and status, then redraws the panel.
 */
package ru.raltezo.common.report;

import ru.raltezo.common.plugin.PluginDescription;
import ru.branerix.beanviewer.core.ActionCalculatedObject;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public class ChangeReplaceCheckBox extends ActionCalculatedObject
{
	@Override
	public void actionPerformed (Object message)
	{
		if (!initializing)
		{
			UISetter panel = ((PanelContext) getContext ().getParentContext ()).getPanel ();
			panel.updateMainObject ();
			PluginDescription descr = (PluginDescription) panel.getObject ();
			descr.updateWarningMessageAndStatus ();
			panel.updateUI ();
		}
	}
}
