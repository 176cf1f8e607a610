/*
 * Copies the selected report setting. It reloads the ReportTuning by id, then saves a new one with
 * a copy prefix on the name and the same class name, file-name pattern, report path and variable
 * list. If saving succeeds it registers a UI module for the copy, and it then refreshes the parent
 * report list.
 */
package ru.raltezo.common.report;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.CopyPluginButton;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.menu.EditWorkPlaces;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;

public class CopyReportButton extends CopyPluginButton
{
	@Override
	public Object copyPlugin (Object object)
	{
		ReportTuningWSProxy proxy = (ReportTuningWSProxy) CurrentProxyFactory.getProxy (ReportTuning.class);
		Long id = ((ReportTuning) object).getId ();
		ReportTuning oldPlugin = proxy.getCurrentObject (InitializedVariable.context, id);
		// Returns without saving or refreshing when the stored report no longer exists.
		if (oldPlugin == null)
			return null;
		ReportTuning newReport = new ReportTuning ();
		newReport.setName ("Копия ".concat (oldPlugin.getName ()));
		newReport.setClassName (oldPlugin.getClassName ());
		newReport.setFileNamePre (oldPlugin.getFileNamePre ());
		newReport.setPathToReports (oldPlugin.getPathToReports ());
		newReport.setListVar (oldPlugin.getListVar ());

		newReport = (ReportTuning) ManagerBD.universalSave (proxy, newReport);

		if (newReport != null)
			EditWorkPlaces.saveUIModule (newReport.getName (), "отчет - добавлено при копировании", UIModule.TYPE_REPORT, newReport.getClassName (), "");

		((ReportTuningList) ((PanelContext) getContext ().getParentContext ()).getObject ()).refresh ();
		return newReport;
	}

	public String getHint ()
	{
		return "Создать копию отчета";
	}
}
