/*
 * Base for reports that put a template file at a path built from ReportTuning settings. exportData
 * drives the flow. createReportTemplateFile asks getReportTemplateFileName for the path, creates
 * the file and its folders, falls back to a temp file when that fails, and copies the subclass's
 * template stream into it. That file and the subclass's ReportData then go to ReportManager, which
 * produces and opens the report.
 */
package ru.raltezo.common.report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.log4j.Logger;

import ru.raltezo.common.plugin.CommonPlugin;
import ru.branerix.frc.report.builder.data.ReportData;
import ru.branerix.frc.report.utils.FileCopyUtils;
import ru.branerix.ws.objects.core.entities.ReportTuning;

/**
 * Базовый класс для отчетов
 */
public abstract class CommonReport extends CommonPlugin
{
	private static Logger logger = Logger.getLogger (CommonReport.class);

	public abstract InputStream getReportTemplate ();

	public abstract ReportData getReportData ();

	public final static String DATE_PREFIX = "<date>";
	public final static String TIME_PREFIX = "<time>";
	public final static String VERSION_PREFIX = "<version>";

	/**
	 * The system temp directory plus a subfolder. It ends with a separator, so a file name can be
	 * appended directly.
	 */
	public final static String TEMP_DIR = System.getProperty("java.io.tmpdir") + File.separator + "FRC_REPORT" + File.separator;
	

	public String getReportTemplateFileName()
	{
		String res = null;
		if(tuningEntity instanceof ReportTuning)
		{
			ReportTuning reportTuning = (ReportTuning)tuningEntity;
			String templateFileName = reportTuning.getFileNamePre();

			if((templateFileName == null) || (templateFileName.isEmpty()))
			{
				// If the name is null, the result is an empty name. Otherwise a report named Sales
				// becomes Sales<date><time><version> before substitution.
				templateFileName = (reportTuning.getName() == null) ? "" : reportTuning.getName() + DATE_PREFIX + TIME_PREFIX + VERSION_PREFIX;
			}
			// replaceAll treats each prefix as a regex. These prefixes hold no special characters,
			// so they match literally.
			templateFileName = templateFileName.replaceAll(DATE_PREFIX, date2NameFile.format(new Date())).replaceAll(TIME_PREFIX, time2NameFile.format(new Date())).replaceAll(VERSION_PREFIX, getVersion());

			String folderFileName = reportTuning.getPathToReports();
			if(folderFileName == null)
			{
				folderFileName = TEMP_DIR;
			}

			if(!folderFileName.endsWith(File.separator))
			{
				folderFileName += File.separator;
			}
			res = folderFileName + templateFileName;
		}
		// Null when the tuning is not a ReportTuning.
		return res;
	}

	@Override
	public String exportData()
	{
		File reportTemplateFile = createReportTemplateFile();

		ReportData reportData = getReportData();

		File report = ReportManager.createAndOpenReport(reportData, reportTemplateFile);
		// Null when ReportManager produced no report.
		return (report == null) ? null : report.getAbsolutePath();
	}

	/**
	 * Создает и возвращает шаблон отчета
	 * @return файл шаблона отчета
	 */
	public File createReportTemplateFile()
	{
		String templateFileName = getReportTemplateFileName();
		File templateFile = new File(templateFileName);
		if(templateFile != null)
		{
			if(!templateFile.exists())
			{
				try
				{
					templateFile.getParentFile().mkdirs();
					templateFile.createNewFile();
				}
				catch (IOException e)
				{
					logger.error(e.getMessage(), e);
				}
			}
		}

		// The fallback file sits in the system temp directory, with a rep prefix and the intended
		// name as suffix.
		if(!templateFile.exists())
		{
			logger.info("Can't create report file.");
			try
			{
				// the temp file prefix must be at least three characters long
				templateFile = File.createTempFile("rep", templateFile.getName());
			}
			catch (IOException e)
			{
				logger.error(e.getMessage(), e);
			}
		}

		// Template content is copied only into a file that really exists.
		if((templateFile != null) && (templateFile.exists()))
		{
			InputStream inputStream = getReportTemplate();
			FileCopyUtils.copy(inputStream, templateFile);
		}
		return templateFile;
	}
}
