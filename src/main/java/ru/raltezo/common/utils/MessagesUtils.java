/*
 * Turns message keys into text from properties that SysProperties loads under ".messages", filling
 * placeholders with MessageFormat. Date and BigDecimal arguments are formatted with patterns that
 * the same properties can override.
 */
package ru.raltezo.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;

import ru.branerix.common.SysProperties;

public class MessagesUtils {

	/**
	 * Null until the first formatMessage call or an explicit reloadMessages.
	 */
	static Properties messages = null;
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	static DecimalFormat moneyFormat = new DecimalFormat("##0.00");
	static Logger logger = Logger.getLogger(MessagesUtils.class);

	/**
	 * A missing date.pattern or money.pattern keeps whichever formatter is already in place, not
	 * the built-in default.
	 */
	public static void reloadMessages() {
		messages = new Properties();
		SysProperties.loadProps(messages, ".messages");
		if (messages.getProperty("date.pattern") != null)
			dateFormat = new SimpleDateFormat(messages.getProperty("date.pattern"));
		if (messages.getProperty("money.pattern") != null)
			moneyFormat = new DecimalFormat(messages.getProperty("money.pattern"));
	}

	/**
	 * Does not trigger loading, so before the first reload it uses the dd-MM-yyyy pattern.
	 */
	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}

	public static String formatMessage(String key) {
		return formatMessage(key, new Object[] {});
	}

	public static String formatMessage(String key, Object[] params) {
		if (messages == null) {
			reloadMessages();
		}
		String title = "Неизвестный код ошибки!\n";
		// A key starting with a Cyrillic letter is taken as literal text, used as is and given no
		// title. Otherwise "Save Failed" becomes "save.failed". An empty key throws here.
		if (key.substring(0, 1).matches("[а-яА-Я]")) {
			title = "";
		}
		else {
			key = key.replaceAll(" ", ".").toLowerCase();
		}
		String message = messages.getProperty(key);
		if (message == null) {
			logger.warn("no message assigned for key: " + key);
			// For an unknown key the result is the title line, then the key, then the arguments
			// joined by spaces.
			return title.concat(key).concat("\n").concat(buildDefaultMessage(params));
		}
		else {
			// The converted values are written back into the caller's array.
			if (params != null && params.length > 0) {
				for (int i = 0; i < params.length; i++) {
					if (params[i] instanceof Date)
						params[i] = dateFormat.format(params[i]);
					if (params[i] instanceof BigDecimal)
						params[i] = moneyFormat.format(params[i]);
				}
			}
			return MessageFormat.format(message, params);
		}
	}

	private static String buildDefaultMessage(Object[] params) {
		if (params == null || params.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Object obj : params) {
			sb.append(String.valueOf(obj)).append(" ");
		}
		return sb.toString().trim();
	}

	public static void main(String[] args) {
		String ss="Временное отключение";
		System.out.println(ss.substring(0,1).matches("[а-яА-Я]"));

	}

}
