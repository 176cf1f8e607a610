package ru.raltezo.common.report;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

@SuppressWarnings("rawtypes")
public abstract class PluginButton extends BeanViewerAction<ViewerContext> {

	/**
	 * The file filter matches this extension with endsWith, so case matters.
	 */
	protected final String PLUGIN_FILE_EXTENSION	= ".rptdesignimport"; 			// разрениение файла с плагином
	protected final String DIALOG_SAVE_BUTTON_MESSAGE = "Выбор файла"; 	// сообщение диалоговогы окна сохранеия файла 

	protected void runMessage(String mess) {

		ViewerContext context = this.getContext();
		BeanViewerAction<?>[] actionList = { new MessageOKButton() };

		context.getPresentator().getViewer().getFactory()
				.runMessageEx(new ErrorMessage(mess), actionList);
	}

	/**
	 * метод файлового фильтра. 
	 * @return FileFilter - файловый фильтр
	 */
	protected FileFilter getFileFilter(){
		
		FileFilter fileFilter = new FileFilter() {

			@Override
			public String getDescription() {
				return null;
			}

			public boolean accept(File f) {
				// Directories are always accepted so the chooser can still navigate into them.
				if (f.isDirectory()) {
					return true;
				}

				if (f.getName().endsWith(PLUGIN_FILE_EXTENSION)) {
					return true;
				} else {
					return false;
				}
			}
		};
		
		return fileFilter;
	}
	
	/**
	 * записываем в системную переменную путь последнего выбранного файла
	 * @param property - имя свойства 
	 * @param path - значение
	 */
	protected void setLastPath(String property, String path){
		
		// The property is written only when it is absent or holds a different path.
		if(!System.getProperties().containsKey(property) 
			|| !System.getProperty(property).equals(path)){
			System.setProperty(property, path);	
		}
	}
	
	/**
	 * возвращает путь из последней операции выбора файла
	 * @param property - имя свойства 
	 * @return значение свойства или пустая строка
	 */
	protected String getLastPath(String property){
		
		// Returns an empty string when no path has been stored yet.
		if(System.getProperties().containsKey(property)){
			return System.getProperties().getProperty(property);
		}
		return "";
	}
}
