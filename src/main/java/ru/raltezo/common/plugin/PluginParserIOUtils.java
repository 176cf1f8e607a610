/*
 * Splits a combined plugin file into two temporary files next to it. parseXml copies the leading
 * XML part into path + "XMLtemp", and parseTemplate copies everything after the "</report-plugin>"
 * line into path + "temp". Both use createReader and createWriter, which create the file first and
 * return null instead of throwing, so copying runs only when both streams opened. copyXml learns
 * how many lines the XML part has from a header line and publishes that number as the system
 * property LINE_COUNT for other code to read.
 */
package ru.raltezo.common.plugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import org.apache.log4j.Logger;

public class PluginParserIOUtils {
	private static final String NEW_LINE_SIMBOL = "\n";
	public static final String XML_EXTENSION = "XMLtemp";
	public static final String RPTDESIGN_EXTENSION = "temp";
	public static final String LINE_COUNT_PROPERTY = "LINE_COUNT";
	
	private static final Logger logger = Logger.getLogger(PluginParserIOUtils.class);
	
	/**
	 * Creates the file if it is absent, so a missing path yields an empty file rather than a
	 * failure. Opens it as UTF-8. Returns null if opening fails; the error goes only to the debug
	 * log.
	 */
	public static BufferedReader createReader(String path) {
		File xmlFile = new File(path);
		try {
			xmlFile.createNewFile();
		} catch (IOException e) {
			logger.debug("Не удалось создать файл \""
					+ xmlFile.getName() + "\"");
		}

		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(xmlFile), StandardCharsets.UTF_8));
		} catch (FileNotFoundException e) {
			logger.debug("Не удалось найти файл \""
					+ xmlFile.getName() + "\"");
		}

		return reader;
	}

	/**
	 * FileOutputStream truncates any existing content, so the output file always starts empty.
	 * Like createReader, this returns null when the file cannot be opened.
	 */
	public static BufferedWriter createWriter(final String path) {
		File tempFile = new File(path);
		try {
			tempFile.createNewFile();
		} catch (IOException e) {
			logger.debug("Не удалось создать файл \"" + tempFile.getName()
					+ "\"");
		}

		BufferedWriter writer = null;

		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(tempFile), StandardCharsets.UTF_8));
		} catch (FileNotFoundException e) {
			logger.debug("Не удалось начать записать в файл \""
					+ tempFile.getName() + "\"");
		}

		return writer;
	}

	/**
	 * Copies count + 1 lines in all, where count is read from the last title line. For example, a
	 * count of 40 copies titleLineCount lines first, then 41 - titleLineCount more.
	 */
	public static void copyXml(BufferedReader reader, BufferedWriter writer) {
		try {
			String line = "";
			for (int i = 0; i < Report2XMLWriter.titleLineCount; i++) {
				line = reader.readLine() + NEW_LINE_SIMBOL;
				writer.write(line);
			}

			// the fifth line holds the line count between '>' and '<'
			int beginIndex = line.indexOf('>');
			int endIndex = line.lastIndexOf('<');
			Integer count = Integer.valueOf(line.substring(beginIndex + 1,
					endIndex));
			// Stored globally, so a later call overwrites the value from an earlier file.
			System.setProperty(LINE_COUNT_PROPERTY, String.valueOf(count));

			count = count + 1;
			int templateBegin = count - Report2XMLWriter.titleLineCount;
			for (int i = 0; i < templateBegin; i++) {
				line = reader.readLine() + NEW_LINE_SIMBOL;
				writer.write(line);
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	public static void copyRptdesign(BufferedReader reader, BufferedWriter writer) {
		try {
			String line = "";
			// Skips up to and including the first line that contains the closing tag. The search
			// is bounded at 2222 lines, so later lines are never checked for the tag.
			for (int i = 0; i < 2222; i++) {
				line = reader.readLine();

				if (line.indexOf("</report-plugin>") > -1) {
					break;
				}
			}
			// The marker line itself is not copied; copying starts on the next line and runs to
			// end of input.
			while ((line = reader.readLine()) != null) {
				writer.write(line + NEW_LINE_SIMBOL);
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Writes the XML head to path + "XMLtemp", which PluginXMLParser reads back. Nothing is copied
	 * unless both streams were opened; either way they are closed.
	 */
	public static void parseXml(String path) {
		BufferedReader reader = createReader(path);
		BufferedWriter writer = createWriter(path + XML_EXTENSION);

		try {
			if ((reader != null) && (writer != null)) {
				PluginParserIOUtils.copyXml(reader, writer);

				// Closing explicitly inside the try surfaces flush errors as IOException. The
				// closeQuietly calls in finally then cover the failure paths, and closing an
				// already-closed stream again does nothing.
				reader.close();
				writer.close();
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		} finally {
			IOUtils.closeQuietly(reader);
			IOUtils.closeQuietly(writer);
		}
	}

	/**
	 * Same flow as parseXml but writes path + "temp" with copyRptdesign.
	 */
	public static void parseTemplate(String path) {
		BufferedReader reader = createReader(path);
		BufferedWriter writer = createWriter(path + RPTDESIGN_EXTENSION);

		try {
			if ((reader != null) && (writer != null)) {
				PluginParserIOUtils.copyRptdesign(reader, writer);

				reader.close();
				writer.close();
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		} finally {
			IOUtils.closeQuietly(reader);
			IOUtils.closeQuietly(writer);
		}
	}

}
