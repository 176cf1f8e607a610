package ru.raltezo.common.report;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.frc.report.builder.data.ReportData;
import ru.branerix.frc.report.builder.xls.XLSBuilder;

/**
 * Управляет инструментами создания, заполнения и обнаружения отчета для пользователя
 */
public class ReportManager {
	
	private static Logger logger = Logger.getLogger(ReportManager.class);
	public static final String EMPTY_TEMPLATE = "Не могу построить отчет. Сервер вернул пустой шаблон.";

	private static final String TempPathSysPropName = "java.io.tmpdir"; 
	/**
	 * The value ends with a separator so file names can be appended directly. For example, "/tmp"
	 * gives "/tmp/INFOR_REPORT/".
	 */
	public final static String TempDir = System.getProperty(TempPathSysPropName)
			+ File.separator + "INFOR_REPORT" + File.separator;
		
	
	static{
		File dir = new File(TempDir);
		// Runs once at class load. The result of mkdirs is not checked.
		if(!dir.exists() || !dir.isDirectory()) dir.mkdirs();
	}
	/**
	 * сокращенное обозначение текущей страницы
	 */
	static String keyPage = "";
	
	/**
	 * создает отчет и не открывает файл
	 * @param reportData шаблон
	 * @param reportFile выходной файл отчета
	 * @return путь к созданному файлу
	 */
	public static File createReport(ReportData reportData, File reportFile ) {
		
		// A null reportData returns null silently. A null reportFile shows the empty-template
		// message and returns null. Build errors are logged and also give null.
		if (reportData != null) {
			if (reportFile != null) {
				try {
					return XLSBuilder.getBuilderInstance().buildReport(
							reportData, reportFile);				
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			} else {
				InitializedVariable.getFactory(keyPage).runMessageEx(
						new ErrorMessage(EMPTY_TEMPLATE),
						new BeanViewerAction[] { new MessageOKButton() });
			}
		}
		return null;
	}
	
	/**
	 * создает и открывает отчет
	 * @param reportData шаблон
	 * @param reportFile выходной файл отчета
	 * @return путь к созданному файлу
	 */
	public static File createAndOpenReport(ReportData reportData, File reportFile ){
		// showReport skips a null file, so a failed build opens nothing and returns null. The
		// "xls" argument is not read.
		return showReport(createReport(reportData, reportFile), "xls");
	}
	
	/**
	 * Открывает заданный файл встроенными средствами системы
	 * @param reportFile файл отчета
	 * @param extention расширение
	 * @return файл отчета
	 */
	@SuppressWarnings("unused")
	private static File showReport(File reportFile, String extention) {		
		if(reportFile != null){
			try{
				// Opens the file with the application the system associates with it. An
				// IOException is logged and the file is still returned.
				Desktop.getDesktop().open(reportFile);
			}catch(IOException e){
					logger.error(e.getMessage(), e);
			}
		}
		return reportFile;
	}		
}
