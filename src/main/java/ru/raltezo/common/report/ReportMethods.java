package ru.raltezo.common.report;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Logger;

import ru.raltezo.common.utils.MiscUtils;

/**
 * Работа со сформированными отчетами.
 */
public class ReportMethods {

	private static Logger logger = Logger.getLogger(ReportMethods.class);

	/**
	 * Загружает файл по адресу url в файл fileName (каталог создает вызывающий); при ошибке
	 * загрузки бросает исключение.
	 */
	public static void downloadFile(String url, String fileName) {
		try {
			File tmp = new File(MiscUtils.fileDownloadFromUrl(url));
			Files.move(tmp.toPath(), new File(fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new IllegalStateException("Файл не загружен: " + url, e);
		}
	}
}
