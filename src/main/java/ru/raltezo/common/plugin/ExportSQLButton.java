package ru.raltezo.common.plugin;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.report.PluginButton;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.dialog.InfoMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

/**
 * Copies every .sql file from one directory to another, replacing the old owner names in "OWNER
 * TO" lines with the entered user, and writes ___all_files.sql that includes the copies in
 * dependency order.
 */
public class ExportSQLButton extends PluginButton {
	
	private final Logger logger = Logger.getLogger(ExportButton.class);
	
	/**
	 * Наименование свойства для запоминания иерархии каталогов
	 */
	protected final String RPTDESIGN_PROPERTY_NAME = "RPTDESIGN_EXPORT_PROPERTY";
	
	/**
	 * Сообщения
	 */
	protected final String SUCCESSFUL_EXPORT_SQL = "Успешно скопирован файл скрипта ";
	protected final String SUCCESSFUL_EXPORT_ALL_FILES = "Успешно создан файл загрузки скриптов ";
	protected final String FAIL_EXPORT_SQL = "Сбой при обработке файл скрипта ";
	
	@Override
	public void actionPerformed(Object event) {
		// получаем имя пользователя БД
		String UserName = JOptionPane.showInputDialog(null, "Введите имя пользователя БД", "Ввод", JOptionPane.INFORMATION_MESSAGE);
		// A cancelled input dialog gives null, which fails the check the same way as an empty or
		// non-matching name.
		if ( ! CheckUserName(UserName) ) {
			InitializedVariable.factory.runMessageEx(new WarningMessage(" Ошибка ", 
					new String[]{ " Недопустимое имя пользователя! "}), 
					new BeanViewerAction[]{new MessageOKButton()});
			return;
		}
		
		// получаем каталог с исходниками
		String pathIn = getFilepathFromDialog("Укажите каталог с SQL-файлами");
		if (pathIn == null) return;
		
		// получаем каталог для записи результата
		String pathOut = getFilepathFromDialog("Укажите каталог, куда надо записать SQL-файлы");
		if (pathOut == null) return;
		
		// проверяем отличие входного и выходного пути
		if (pathIn.equalsIgnoreCase(pathOut)) {
			InitializedVariable.factory.runMessageEx(new WarningMessage(" Ошибка ", 
					new String[]{ " Входной и выходной каталоги должны отличаться! "}), 
					new BeanViewerAction[]{new MessageOKButton()});
			return;
		}
		
		// проверям выходной путь на существование, при отсутствии создаём
		File folderOut = new File(pathOut);
		if ( ! folderOut.exists() ) {
			// mkdir creates only the last directory level, so the parent of the chosen path must
			// already exist.
			if ( ! folderOut.mkdir() ) {
				InitializedVariable.factory.runMessageEx(new WarningMessage(" Ошибка ",
						new String[]{ " Не удалось создать каталог " + pathOut + "! "}), 
							new BeanViewerAction[]{new MessageOKButton()});
				return;
			}
		}
		
		// обработка файлов
		ArrayList<String> errorEncodingFileNames = new ArrayList<String>();
		JPanel panel=((JPanel) ((BeanPanel)InitializedVariable.getFactory(getContext().getKeyPage()).getCurrentPanel(getContext().getKeyPage())).getPanel());
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Boolean err_total = false; // сбой чтения или записи файлов
		// запускаем новое преобразование
		String[] files = getFileListFromDir(pathIn);
		for (String fileName : files) {
			Boolean err = false; // сбой при обработке данного файла
			try {
				// A true result means an encoding problem, and the file is still written; only an
				// IOException marks the whole run as failed.
				err = NewSqlFiles(pathIn, pathOut, fileName, UserName);
				if (err) 
					errorEncodingFileNames.add(fileName);
			} catch (IOException e) {
				err_total = true;
				err = true;
				e.printStackTrace();
			}
			if (err) {
				logger.debug(FAIL_EXPORT_SQL + "\"" + fileName + "\"");
			} else {
				logger.debug(SUCCESSFUL_EXPORT_SQL + "\"" + fileName + "\"");
			}
		}
		
		// определяем зависимость и создаем файл для последовательного запуска
		if ( ! err_total ) {
			err_total = ! sortSQLFiles(pathOut, files);
			if ( ! err_total ) {
				logger.debug(SUCCESSFUL_EXPORT_ALL_FILES);
			} else {
				logger.debug(FAIL_EXPORT_SQL + ": получение зависимостей или сохранение результата");				
			}
		}
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		// The encoding report takes precedence, so the "with errors" message is shown only when
		// there are no encoding problems.
		if (errorEncodingFileNames.size() > 0) {
			StringsSaveToFile(errorEncodingFileNames,
					pathOut + File.separator + "error.txt");
			InitializedVariable.factory.runMessageEx(new InfoMessage(" Info ",
					new String[] { " Ошибки кодировки в файле error.txt \n " +
							"Сохраните исходные ошибочные файлы \n " +
							"в UTF без BOM и повторите экспорт. " }),
					new BeanViewerAction[] { new MessageOKButton() });
		} else {
			InitializedVariable.factory.runMessageEx(new InfoMessage(" Info ",
					new String[] { " Готово" + (err_total ? " с ошибками." : ". ") }),
					new BeanViewerAction[] { new MessageOKButton() });
		}
	}
	
	/**
	 * Запрос на получение пути каталога через диалог
	 * @param DialogTitle заголовок диалога
	 * @return String полный путь каталога или null
	 */
	protected String getFilepathFromDialog(String DialogTitle) {
		JFileChooser fileChooser=new JFileChooser(getLastPath(RPTDESIGN_PROPERTY_NAME));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setDialogTitle(DialogTitle);
		if (JFileChooser.CANCEL_OPTION==fileChooser.showDialog(null, "Выбор файла")) return null;
		// Both directory dialogs share one remembered path, so the second dialog opens where the
		// first selection ended.
		setLastPath(RPTDESIGN_PROPERTY_NAME, fileChooser.getSelectedFile().getAbsolutePath());
		return fileChooser.getSelectedFile().getAbsolutePath();
	}
	
	/**
	 * Проверка на допустимость имени пользователя
	 * @param UserName
	 * @return true, если имя проходит
	 */
	protected Boolean CheckUserName(String UserName) {
		// Each character is matched on its own, e.g. "user_1" passes and "user-1" or "юзер" fails.
		Boolean result = (UserName!=null)&&(!UserName.equals(""));
		// буквы латинского алфавита, цифры и подчёркивание
		if (result) {
			for (int i=0; i<UserName.length(); i++) {
				char c = UserName.charAt(i);
				result = result && Pattern.matches("[A-Za-z0-9_]", Character.toString(c));
			}
		}
		return result;
	}
	
	/**
	 * Получение списка файлов с расширением .sql
	 * @param fPath каталог с файлами
	 * @return массив имен файлов
	 */
	protected String [] getFileListFromDir(String fPath) {
		File folder = new File(fPath);
		final String[] mask = {".sql"};
		// The extension test ignores case, so "A.SQL" and "b.Sql" are both listed.
		String[] files = folder.list(new FilenameFilter() {
			@Override
			public boolean accept(File folder, String name) {
				for (String s : mask) {
					if (name.toLowerCase().endsWith(s))
						return true;
				}
				return false;
			}
		});
		return files;
	}
	
	// символ замены (признак ошибки кодировки)
	private String badCode = new String(new byte[] {(byte)0xEF, (byte)0xBF, (byte)0xBD}, StandardCharsets.UTF_8);
	// код символа BOM для удаления
	private String bomCode = new String(new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF}, StandardCharsets.UTF_8);
	
	/**
	 * Формирование новых файлов и замена исходных
	 * @param pathIn исходный путь
	 * @param pathOut выходной путь
	 * @param fileName файл для обработки
	 * @param UserName имя пользователя, на которого надо подменить владельца
	 * @return true, если обнаружена ошибка кодировки
	 * @throws IOException
	 */
	protected boolean NewSqlFiles(String pathIn, String pathOut, String fileName, String UserName) throws IOException {
		// старые наименования владельцев, которых надо заменить
		String [] OwnersOld = {"askue", "vms"};
		String sline;
		String line_separator = System.getProperty("line.separator");
		//create BufferedReader to read the source file
		BufferedReader inputStream = null;
		//create BufferedWriter to write the new file
		BufferedWriter outputStream = null;
		
		Boolean err_encoding = false;
		boolean firstLine = true;
		try{
			inputStream = new BufferedReader(new InputStreamReader (new FileInputStream(pathIn+File.separator+fileName), StandardCharsets.UTF_8));
			outputStream = new BufferedWriter(new OutputStreamWriter (new FileOutputStream(pathOut+File.separator+fileName),"UTF-8"));
			try {
				while((sline = inputStream.readLine()) != null) //until end of file
				{
					// проверка кодировки
					err_encoding = err_encoding || sline.contains(badCode);
					// удаляем BOM в первой строке
					if (firstLine) {
						// The BOM is removed from the first line only.
						sline = sline.replace(bomCode, "");
						firstLine = false;
					}
					// заменяем владельца
					for (String ownerOld : OwnersOld) {
						// The test is case-sensitive, and only the owner after "OWNER TO" is
						// replaced, e.g. "OWNER TO vms;" with user "u1" becomes "OWNER TO u1;".
						if (sline.lastIndexOf("OWNER TO "+ownerOld)>-1 ) {
							sline = sline.replaceFirst("OWNER TO "+ownerOld, "OWNER TO "+UserName);
						}
					}
					
					// выведем измененную строку
					outputStream.write(sline+line_separator);
				}
			} catch (UnsupportedEncodingException e) {
				// Сбой кодировки
				err_encoding = true;
			}
		}
		finally {
			if(inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		// True only for a detected encoding problem; read or write failures are thrown instead.
		return err_encoding;
	}
	
	
	/**
	 * A file name paired with the upper-case INFOR_ names found in its text.
	 */
	private class FileDepn{
		private String fileName;
		private String [] Deps;
		public String getFileName() {
			return fileName;
		}
		public String[] getDeps() {
			return Deps;
		}
		public int getDepnCount() {
			return Deps.length;
		}
		public FileDepn(String fileName, String [] Deps){
			this.fileName = fileName;
			this.Deps = Deps;
		}
	}
	
	
	/**
	 * Проверка на наличие строки в массиве
	 * @param list массив строк
	 * @param fileName искомая строка
	 * @param idxMax число элементов в массиве
	 * @return true, если строка найдена
	 */
	private Boolean CheckAllSourceExists(String [] list, String fileName, int idxMax) {
		Boolean result = false;
		for (int i=0; i<idxMax; i++) {
			if (list[i]!=null) {
				result = result || list[i].toUpperCase().equals(fileName);
				if (result) return result;
			}
		}
		return result;
	}
	
	/**
	 * Сохранение строк в файл
	 * @param strings массив строк
	 * @param fileNameFull полный путь к файлу для записи
	 * @throws IOException
	 */
	private void  StringsSaveToFile(String [] strings, String fileNameFull) throws IOException {
		String line_separator = System.getProperty("line.separator");
		BufferedWriter outputStream = null;
		try{
			try {
				outputStream = new BufferedWriter(new FileWriter(fileNameFull, false));
				for (String sline : strings)
				{
					outputStream.write(sline+line_separator);
				}
			}  finally {
				if(outputStream != null)
					outputStream.close();
			}
		}catch (IOException e){ // Определяем сбой открытия файла
			throw e;
		}
	}
	
	/**
	 * Сортировка файлов по зависимостям 
	 * @param spath каталог, куда надо сохранить
	 * @param files массив файлов
	 * @return boolean успешно отработано
	 */
	protected boolean sortSQLFiles(String spath, String [] files) {
		String [] fileListOut = new String [files.length];
		FileDepn [] fileDepn = new FileDepn[files.length];
		Boolean err = false;
		try {
			// получение файлов и их зависимостей
			for (int i=0; i<files.length; i++) {
				// Gives the file's own name, e.g. "infor_calc.sql" becomes "INFOR_CALC", so a file
				// is not listed as depending on itself.
				String funcName = files[i].toUpperCase().replaceAll("\\.SQL$", "");
				fileDepn[i] = new FileDepn(files[i], getDependences(spath + File.separator + files[i],
						funcName));
			}
		} catch (IOException e1) {
			err = true;
			e1.printStackTrace();
		}
		
		if (!err) {
			// cортировка по зависимостям
			// выбираем файлы, которые не имеют зависимостей или их зависимости считаются уже выбранными
			int iListOut = 0;
			for (int i=0; i<files.length; i++) {
				if (fileDepn[i].getDepnCount()==0) {
					fileListOut[iListOut++] = fileDepn[i].getFileName();
					fileDepn[i] = null;
				}
			}
			// выбираем все файлы
			while(iListOut < fileListOut.length) {
				int iPlaced = iListOut;
				for (int i=0; i<fileDepn.length; i++) {
					if (fileDepn[i]!=null) {
						Boolean DepAllExists = true;
						for (int j=0; j<fileDepn[i].getDepnCount(); j++) {
							// a function whose file is not in the folder does not hold the file back
							DepAllExists = DepAllExists && (CheckAllSourceExists(fileListOut, fileDepn[i].getDeps()[j]+".SQL", iListOut)
									|| !CheckAllSourceExists(files, fileDepn[i].getDeps()[j]+".SQL", files.length));
						}
						if (DepAllExists) {
							fileListOut[iListOut++] = fileDepn[i].getFileName();
							fileDepn[i] = null;
						}
					}
				}
				// No file could be placed (files depend on each other): the first file left goes
				// next.
				for (int i=0; iPlaced == iListOut; i++) {
					if (fileDepn[i]!=null) {
						fileListOut[iListOut++] = fileDepn[i].getFileName();
						fileDepn[i] = null;
					}
				}
			}
			
			// добавляем команду к файлам
			for (int i=0; i<fileListOut.length; i++) fileListOut[i] = "\\i " + fileListOut[i];
			
			// запишем в файл
			try {
				StringsSaveToFile(fileListOut, spath+ File.separator + "___all_files.sql");
			} catch (IOException e) {
				err = true;
				e.printStackTrace();
			}
			
		}
		return !err;
	}
	
	
	/**
	 * Получение зависимостей
	 * @param fileName
	 * @param functionName
	 */
	protected String [] getDependences(String fileName, String functionName) throws IOException {
		//create BufferedReader to read the source file
		BufferedReader inputStream = null;
		String sline;
		ArrayList<String> dependencesList = new ArrayList<String>();
		
		// строки для удаления с комментариями
		String [] array_word_out = {"--", "//"};
		
		try{
			// многострочный комментарий
			Boolean bMSComment = false;
			inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8));
			// проходим по файлу построчно
			while((sline = inputStream.readLine()) != null){
				// Upper-casing makes the INFOR_ search case-insensitive and gives upper-case
				// names.
				sline = sline.toUpperCase(); // приводим к верхнему 
				int i_ot, i_w, iMSC;
				// многострочные комментарии
				iMSC = sline.indexOf("/*");
				if (iMSC > -1) {
					int iMSC2 = sline.indexOf("*/");
					if (iMSC2 > -1) {
						sline = sline.substring(0, iMSC) + sline.substring(iMSC2+"*/".length());
					} else {
						sline = sline.substring(0, iMSC);
						bMSComment = true;
					}
				}
				// ищем закрывающий многострочный комментарий
				if (bMSComment) {
					iMSC = sline.indexOf("*/");
					if (iMSC>-1) {
						sline = sline.substring(iMSC+"*/".length());
						bMSComment = false;
					}
				}
				// ищем зависимость
				Boolean bfind;
				// Every INFOR_ on a line is considered, and lines inside a block comment are
				// skipped.
				while (! bMSComment && (!sline.equals("")) &&
						(bfind = (i_ot=sline.indexOf("INFOR_")) > -1) ) {
					// убираем части с комментариями
					for (String word_out : array_word_out) {
						i_w = sline.indexOf(word_out);
						// A reference is ignored when "--" or "//" appears before it, e.g. "--
						// INFOR_A" is skipped and "SELECT INFOR_A(); -- x" is kept.
						bfind = bfind && ((i_w<=-1) || (i_ot<=i_w));
					}
					if (bfind) {
						// добавлем процедуру
						int i;
						// The name runs up to the first character outside letters, digits and
						// underscore, e.g. "INFOR_GET_X(1)" gives "INFOR_GET_X".
						for (i=i_ot; i<sline.length(); i++) {
							char c = sline.charAt(i);
							if (! Pattern.matches("[A-Za-z0-9_]", Character.toString(c)) ) 
								break;
						}
						String sdep = sline.substring(i_ot, i);
						// исключим себя и уже добавленных
						if ( (!functionName.equals(sdep)) && (dependencesList.indexOf(sdep)==-1)) {
							dependencesList.add(sdep);
						}
						// ищем в остатке строки
						sline = sline.substring(i);
					} else
						break;
				}
			}
		}
		finally {
			if(inputStream != null){
				inputStream.close();
			}
		}
		String [] dependences = new String [dependencesList.size()];
		dependencesList.toArray(dependences);
		return dependences;
	}
	
	/**
	 * Сохранение строк в файл
	 * @param strings коллекция строк
	 * @param fileNameFull полный путь к файлу для записи
	 */
	private void  StringsSaveToFile(ArrayList<String> strings, String fileNameFull) {
		String line_separator = System.getProperty("line.separator");
		BufferedWriter outputStream = null;
		try {
			try {
				outputStream = new BufferedWriter(new FileWriter(fileNameFull, false));
				for (String sline : strings) {
					outputStream.write(sline+line_separator);
				}
			}  finally {
				if(outputStream != null)
					outputStream.close();
			}
		}catch (IOException e){ // Определяем сбой открытия файла
			e.printStackTrace();
		}
	}
	
	public String getHint() {
		return "Экспорт SQL-файлов";
	}
	
	@Override
	public String getIcon() {
		return ResourceStrings.btExportSQL;
	}
	
	/**
	 * The button stays enabled with an empty selection.
	 */
	public boolean isNotEnableWithEmptySelection() {
		return false;
	}
	
}
