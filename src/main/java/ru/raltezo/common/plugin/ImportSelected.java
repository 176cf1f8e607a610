/*
 * Imports the plugin descriptions selected in a viewer. The action casts each selected item to
 * PluginDescription and passes the list to importPlugins. For each importable description,
 * importPlugins uploads the template bytes through the plugins web-service proxy, saves report
 * tunings when the plugin is replaced or a report is created, then updates the warning and status.
 * Tunings are saved only after a successful upload. Afterwards the list becomes the context
 * object, and two panels up the context chain are repainted so the new statuses show.
 */
package ru.raltezo.common.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

@SuppressWarnings("serial")
public class ImportSelected extends BeanViewerAction<ViewerContext> {

	private static final Logger logger = Logger.getLogger(ImportSelected.class);

	/**
	 * Shows the text in an error dialog whose only button is OK.
	 */
	protected void runMessage(String mess) {
		getContext().getPresentator().getViewer()
				.getFactory()
				.runMessageEx(
						new ErrorMessage(mess),
						new BeanViewerAction[] { new MessageOKButton() });
	}

	@Override
	public void actionPerformed(Object message) {

		// Every selected item must be a PluginDescription, or the cast in the loop below throws
		// ClassCastException.
		@SuppressWarnings("unchecked")
		ArrayList<Object> selDescr = (ArrayList<Object>) getContext()
				.getPresentator().getSelectedItems();

		ArrayList<PluginDescription> allDescr = new ArrayList<PluginDescription>();
		for (int i = 0; i < selDescr.size(); i++) {

			allDescr.add((PluginDescription) selDescr.get(i));
		}

		importPlugins(allDescr);

		// The context object is replaced with the processed list, which now carries the updated
		// statuses and warnings.
		getContext().setObject(allDescr);

		((PanelContext) getContext().getParentContext()).getPanel()
				.updateUI();
		((PanelContext) ((ViewerContext) ((PanelContext) getContext().getParentContext())
				.getParentContext()).getParentContext()).getPanel().updateUI();

	}

	/**
	 * Skips descriptions that are not importable. Imported ones are marked as already imported, so
	 * a second pass has nothing to do. One whose template could not be uploaded is reported and
	 * stays importable.
	 */
	protected void importPlugins(ArrayList<PluginDescription> descriptions) {

		int descrCount = descriptions.size();

		for (int i = 0; i < descrCount; i++) {

			PluginDescription description = descriptions.get(i);

			if (description.isImportable()) {

				if (!savePlugin(description)) {
					runMessage(PluginXMLParser.FAILED_IMPORT + "\"" + description.getTemplateName() + "\"");
					continue;
				}

				// Если меняется отчет или добавляется то создаем настройки для
				// плагина
				if (description.needReplacePlugin()
						|| description.needCreateReport()) {
					saveReportTunings(description);
				}

				// The warning and status are set only after a successful upload and any tuning
				// save, so a failed upload leaves both unchanged.
				descriptions.get(i).setWarningMessage(
						"Плагин уже импортирован");

				descriptions.get(i).setCurStat(PluginDescription.getJustImportedStatus());

			}
		}
	}

	public void saveReportTunings(PluginDescription description) {

		// Сохраняем настройку плагина
		Plugins plugin = description.getPlugin();

		ReportTuningExt reportTuning = description.getReportTuning();
		// Links the tuning to the description's plugin object, not to the one the server returns
		// from importBinaryPlugin.
		reportTuning.setPlugin(plugin);

		ReportTuningWSProxy rtProxy = (ReportTuningWSProxy) CurrentProxyFactory
						.getProxy(ReportTuningExt.class);

		rtProxy._universalSave(
				InitializedVariable.getContext(getContext().getKeyPage()),
				reportTuning);

		logger.debug("Сохранены настройки " + reportTuning.getName()
				+ " для плагина отчета " + plugin.getName());
	}

	/** Returns false when the template could not be read, and nothing was uploaded. */
	public boolean savePlugin(PluginDescription description) {

		Plugins plugin = description.getPlugin();

		// Parsing runs first; the file read below is the template path with RPTDESIGN_EXTENSION
		// appended, for example "a/b" becomes "a/b" plus that extension.
		PluginParserIOUtils.parseTemplate(description.getFilePath());

		File tempRptdesignFile = new File(description.getFilePath() + PluginParserIOUtils.RPTDESIGN_EXTENSION);

		FileInputStream in = null;

		// If the file is missing, the exception is printed and in stays null, so data stays null
		// and the method returns false.
		try {
			in = new FileInputStream(tempRptdesignFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		byte[] data = null;

		if (in != null) {

			try {
				data = IOUtils.toByteArray(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed even when reading fails.
				IOUtils.closeQuietly(in);
			}
		}

		// If the temp file cannot be opened or read, nothing is uploaded.
		if (data != null) {

			PluginsWSProxy plgProxy = (PluginsWSProxy) CurrentProxyFactory
			.getProxy(Plugins.class);
			
			// The returned plugin is used only for the log line; the description keeps its own
			// plugin object.
			plugin = plgProxy
					.importBinaryPlugin(
							InitializedVariable.getContext(getContext()
									.getKeyPage()), plugin, data);

			logger.debug("Сохранен плагин отчета " + plugin.getName());
		}

		// The file is deleted on every path, including when it could not be opened or read.
		tempRptdesignFile.delete();
		return data != null;
	}

	public String getHint() {
		return "Импортировать выделенное";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btImportXML;
	}

	public boolean isNotEnableWithEmptySelection() {
		return true;
	}

}
