/*
 * Lets the user pick one or more report design import files, parses them into plugin descriptions
 * and opens a page that lists them. The folder of the chosen files is remembered between runs
 * through the base button's last-path storage.
 */
package ru.raltezo.common.plugin;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.report.PluginButton;

/**
 * Импорт плагинов отчетов из файлов *.rptdesignimport: выбор файлов,
 * разбор и список импортируемых плагинов.
 */
public class ImportButton extends PluginButton {

	/**
	 * Key under which the last used folder is saved and read back.
	 */
	protected final String RPTDESIGN_PROPERTY_NAME = "RPTDESIGN_IMPORT_PROPERTY";

	@Override
	public void actionPerformed(Object event) {
		JFileChooser fileChooser = new JFileChooser(getLastPath(RPTDESIGN_PROPERTY_NAME));
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileFilter(getFileFilter());
		if (fileChooser.showDialog(null, DIALOG_SAVE_BUTTON_MESSAGE) != JFileChooser.APPROVE_OPTION)
			return;
		File[] files = fileChooser.getSelectedFiles();
		// Stops here when no file came back, so files[0] below always exists.
		if (files.length == 0)
			return;
		// Only the first file's folder is stored, even when the choice spans several files.
		setLastPath(RPTDESIGN_PROPERTY_NAME, files[0].getParentFile().getAbsolutePath());

		ArrayList<PluginDescription> list = PluginXMLParser.createPluginDescriptions(files);
		// The page opens on the factory of the current page's key, with the parsed list wrapped as
		// its edit object.
		InitializedVariable.getFactory(getContext().getKeyPage()).newPage(PluginDescriptionList.class, PluginDescriptionList.class,
				new PluginDescriptionList(list), getContext());
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btImportXML;
	}

	@Override
	public String getHint() {
		return "Импорт плагинов отчетов";
	}
}
