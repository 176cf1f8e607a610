/*
 * Swing action that exports the selected report plugins as files. It reloads each selected
 * ReportTuning from the server, asks once for a target folder, and writes one .rptdesignimport
 * file per plugin, named after the plugin and its version. The chosen folder is stored under a
 * property key and offered as the starting folder next time. Characters not allowed in file names
 * on the running OS become underscores, and an existing file is overwritten only after the user
 * confirms.
 */
package ru.raltezo.common.plugin;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.report.PluginButton;
import ru.raltezo.common.report.ReportTuningList;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.dialog.MessageCancelButton;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.core.entities.ReportTuning;

@SuppressWarnings("unchecked")
public class ExportButton extends PluginButton {

  private final Logger logger = Logger.getLogger(ExportButton.class);
  
  /**
   * Key under which getLastPath and setLastPath keep the last export folder, so the dialog reopens
   * where the previous export went.
   */
  protected final String RPTDESIGN_PROPERTY_NAME = "RPTDESIGN_EXPORT_PROPERTY";
  protected final String SUCCESSFUL_EXPORT = "Успешно экспортирован плагин отчета ";

	@Override
	public void actionPerformed(Object event) {

		// получаем выбранные плагины
		ReportTuning[] selectedPlugins = getSelectedPlugins();
		// показываем окно выбора и получаем путь к папке, куда сохранять файлы
		String path = getFilepathFromDialog();
		// Cancelling the folder dialog ends the action before any file is touched; the selected
		// plugins have already been fetched by this point.
		if (path == null)
			return;

		for (int i = 0; i < selectedPlugins.length; i++) {
			// получаем текущий плагин
			ReportTuning currentReport = selectedPlugins[i];
			// новое имя = имя плагина + версия + rptdesignimport
			String fullReportName = currentReport.getName() + " (" + Report2XMLWriter.getPluginVersion(currentReport) + ")";
			// The name is made file-safe before the path is built, e.g. on Windows "Sales: Q1/Q2
			// (3)" becomes "Sales_ Q1_Q2 (3)".
			fullReportName = changeWrongSymbol(fullReportName);
			
			File curFile = new File(path + File.separator + fullReportName + ".rptdesignimport");
			// An existing file triggers a confirmation dialog; declining skips this plugin and
			// moves on to the next one.
			if (curFile.exists()) {
				String message = "Файл с именем \"" + curFile.getName()
						+ "\" уже существует в системе. Желаете перезаписать его?";
				if (InitializedVariable.getFactory(getContext().getKeyPage())
						.runMessage("Информация", message, new BeanViewerAction[] {new MessageOKButton(), new MessageCancelButton()}) == 0) {
					// The existing file is deleted only when runMessage returns 0; otherwise it is kept as it is.
					curFile.delete();
					logger.debug("Был перезаписан файл " + curFile.getName());
				} else
					continue;
			}

			// записываем файл
			Report2XMLWriter.write(curFile.getAbsolutePath());
			logger.debug(SUCCESSFUL_EXPORT + "\"" + currentReport.getName() + "\"");
		}
	}

	//открываем диалог выбора папки
	protected String getFilepathFromDialog() {
	   // Starts in the folder saved by the previous export; only a single directory can be picked.
	   JFileChooser fileChooser = new JFileChooser(getLastPath(RPTDESIGN_PROPERTY_NAME));

	   fileChooser.setMultiSelectionEnabled(false);
	   fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		  // Only CANCEL_OPTION counts as no choice; any other result stores the picked folder and
		  // returns its absolute path.
		  if ( JFileChooser.CANCEL_OPTION == fileChooser.showDialog(null, "Выбор файла") ){
		    return null;
		  }
		  else
			//сохраняем выбранный путь для следующего вызова
		  setLastPath(RPTDESIGN_PROPERTY_NAME,fileChooser.getSelectedFile().getAbsolutePath());
		    return fileChooser.getSelectedFile().getAbsolutePath();
	}

  protected ReportTuning[] getSelectedPlugins() {
	//получаем текущие объекты
	int selectedItemsCount = 0;
	// The selected items give the count, while the row indices from getSelectedRows locate each
	// plugin in the list shown on the current panel.
	List<Object> selectedItems = getContext().getPresentator().getSelectedItems();
	selectedItemsCount = selectedItems.size();
	UISetter panel = InitializedVariable.getFactory(getContext().getKeyPage()).getCurrentPanel(getContext().getKeyPage());
    ReportTuningList allPlugins = (ReportTuningList)panel.getObject();

    ReportTuning[] selectedPlugins = new ReportTuning[selectedItemsCount];

    // Each selected row is fetched again by id through the web-service proxy, so the array holds
    // the objects returned by the server rather than the list entries themselves.
    ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
    int currentPluginIndex = 0;
    for (int i = 0; i < selectedItemsCount; i++) {
    	
         currentPluginIndex = getContext().getPresentator().getSelectedRows()[i];
    	
   		ReportTuning currentPlugin = (ReportTuning)allPlugins.getItems().get(currentPluginIndex);
   		long id = currentPlugin.getId();
	
   		currentPlugin = (ReportTuning)proxy._universalGetCurrentObject( InitializedVariable
	    		.getContext(getContext().getKeyPage()), id);
   		selectedPlugins[i] = currentPlugin;
    }
		
    return selectedPlugins;
  }
  
  //метод предназначен для замены в именах файлов недопустимых при операционная система специальных символов
  protected String changeWrongSymbol(String oldName) {
	  //недопустимые в именах файлов специальные символы различной опеарционной системы
	  Character[] wrCharForWin = {'+', '=', '[', ']', ':', ';', '"', ',', '/', '?', '\\', '*'};
	  Character[] wrCharForLinux = {'/'};
	  // wrAll joins both sets for any other OS, so '/' appears twice, which only repeats a
	  // replacement with no further effect.
	  Character[] wrAll = new Character[wrCharForWin.length + wrCharForLinux.length];
	  System.arraycopy(wrCharForWin, 0, wrAll, 0, wrCharForWin.length);
	  System.arraycopy(wrCharForLinux, 0, wrAll, wrCharForWin.length, wrCharForLinux.length);
	  
	  String newName = "";
	  String os = System.getProperty("os.name").toLowerCase();
	  // The OS name is matched case-insensitively: a name containing "win" uses the Windows set,
	  // "linux" uses only '/', and anything else uses both sets.
	  if (os.toLowerCase().indexOf("win") >= 0) {
		  //заменяем все "плохие" на "хорошие" с помощью функции, передавая символы для замены в качестве аргументов
		  newName = replaceSymFromSet(oldName, wrCharForWin);
	  } else if (os.toLowerCase().indexOf("linux") >= 0) {
		  newName = replaceSymFromSet(oldName, wrCharForLinux);
	  } else newName = replaceSymFromSet(oldName, wrAll);
	  
	  return newName;
  }
  
  protected String replaceSymFromSet(String text, Character[] chars) {
	  // Each listed character is replaced by '_' wherever it occurs; the string is rebuilt once
	  // per character.
	  for (Character cc : chars) {
		  text = text.replace(cc.charValue(), '_');
	  }
	  return text;
  }

	public String getHint() {
		return "Экспорт";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btExportXML;
	}

  /**
   * Returns true for the empty-selection check; the action itself has no such guard, so with
   * nothing selected the folder dialog would still open and no file would be written.
   */
  public boolean isNotEnableWithEmptySelection() {
      return true;
  }

}
