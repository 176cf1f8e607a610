/*
 * Builds an HTML report as one growing string from text templates stored as classpath resources
 * beside the class. The constructor loads the templates once. createHeadReport starts the string
 * with the operation, the current date and time, a name and a version, and the add and end methods
 * append one fragment each. The status field records whether a head exists: every add and end
 * method first writes a placeholder head when status is below 2, so appending never starts from a
 * null string. getRep returns the text, and saveFile or saveAndOpenFile write it to disk.
 */
package ru.raltezo.common.plugin.report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

import ru.branerix.common.FileUtils;

public class ReportToHTML
{
	static Logger									logger				= Logger.getLogger (ReportToHTML.class);

	/**
	 * Null until createHeadReport runs. Every append concatenates onto it.
	 */
	private String rep;

	/**
	 * Starts at 0 and becomes 2 once a head is written. Nothing lowers it, and a later
	 * createHeadReport call replaces rep entirely.
	 */
	private Integer status = 0;

	/**
	 * Day.month.year for the head. formatT gives the time of day for the head and for the end
	 * stamps.
	 */
	private SimpleDateFormat formatD = new SimpleDateFormat ("dd.MM.yyyy");
	private SimpleDateFormat formatT = new SimpleDateFormat ("HH:mm:ss");

	private String headTemplate;
	private String end1Template;
	private String end2Template;
	private String endErrorTemplate;
	private String endFinTemplate;
	private String endWithFileTemplate;
	private String endNoFileTemplate;
	private String headTableForClientBank;
	private String stringTableForClientBank;
	private String stringErrorTemplate;

	public ReportToHTML ()
	{
		super ();
		try
		{
			// Each template is decoded as UTF-8 from a resource resolved against this class's
			// package.
			headTemplate = getTemplate("head.template");
			end1Template = getTemplate("end1.template");
			end2Template = getTemplate("end2.template");
			endFinTemplate = getTemplate("endFin.template");
			endErrorTemplate = getTemplate("endErr.template");
			endNoFileTemplate = getTemplate("endNoFile.template");
			endWithFileTemplate = getTemplate("endWithFile.template");
			headTableForClientBank = getTemplate("headTableForClientBank.template");
			stringTableForClientBank = getTemplate("stringTableForClientBank.template");
			stringErrorTemplate = getTemplate("stringErr.template");
		}
		catch (IOException e)
		{
		}
	}

	public void createHeadReport (String message, String cbName, String version)
	{
		// MessageFormat reads braces as placeholders and single quotes as escapes, so a literal
		// apostrophe in any template must be doubled.
		MessageFormat mfc = new MessageFormat (headTemplate);
		// Array positions map to {0} message, {1} date, {2} time, {3} cbName and {4} version.
		rep = mfc.format (new Object [] {message, formatD.format (new Date ()), formatT.format (new Date ()), cbName, version});
		status = 2;
	}

	public void addString (String message)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		status = 2;
		// Plain text bypasses the templates. The message is inserted as is, followed by a line
		// break tag.
		rep = rep.concat (message).concat ("<BR>");
	}

	public void addStringTable (String [] mas)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		status = 2;
		MessageFormat mfc = new MessageFormat (stringTableForClientBank);
		// mas must hold at least seven elements. Indices 0 to 6 fill {0} to {6}, extra elements
		// are ignored, and a shorter array throws ArrayIndexOutOfBoundsException.
		rep = rep.concat (mfc.format (new Object [] {mas [0], mas [1], mas [2], mas [3], mas [4], mas [5], mas [6]}));
	}

	public void addStringWhence (String message, String filename)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		status = 2;
		MessageFormat mfc = new MessageFormat (endWithFileTemplate);
		rep = rep.concat (mfc.format (new Object [] {message, filename}));
	}

	public void addErrorString (int number, String message)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		status = 2;
		MessageFormat mfc = new MessageFormat (stringErrorTemplate);
		// number is boxed to Integer, so a plain {0} placeholder would show 1234 as 1,234 under an
		// English locale.
		rep = rep.concat (mfc.format (new Object [] {number, message}));
	}

	public void addHeadTable ()
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		status = 2;
		MessageFormat mfc = new MessageFormat (headTableForClientBank);
		// No arguments, so the template is emitted only after quote and brace processing.
		rep = rep.concat (mfc.format (new Object [] {}));
	}

	public void endReportFinal ()
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		MessageFormat mfc = new MessageFormat (endFinTemplate);
		rep = rep.concat (mfc.format (new Object [] {formatT.format (new Date ())}));
	}

	public void endReport (int docCount)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		MessageFormat mfc = new MessageFormat (end1Template);
		rep = rep.concat (mfc.format (new Object [] {docCount}));
	}

	public void endReport (int docCount, double debet, double credit)
	{
		// Uses a fixed rouble label as the currency name.
		endReport (docCount, debet, credit, "руб.");
	}

	public void endReport (int docCount, double debet, double credit, String curName)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		MessageFormat mfc = new MessageFormat (end2Template);
		// Amounts go through Formatter in the default locale with grouping and two decimals, so
		// 1234567.891 becomes 1,234,567.89 under an English locale. They are passed as strings, so
		// MessageFormat does not reformat them.
		rep = rep.concat (mfc.format (new Object [] {docCount, new Formatter ().format ("%,.2f", debet).toString ().trim (), new Formatter ().format ("%,.2f", credit).toString ().trim (), curName}));
	}

	public void endReportError (int errCount)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		MessageFormat mfc = new MessageFormat (endErrorTemplate);
		rep = rep.concat (mfc.format (new Object [] {errCount, formatT.format (new Date ())}));
	}

	public void endReportNoFile (String path, String fileMask)
	{
		if (status < 2)
			createHeadReport ("<неизвестная операция>", "<неизвестный КБ>", "");
		MessageFormat mfc = new MessageFormat (endNoFileTemplate);
		rep = rep.concat (mfc.format (new Object [] {path, fileMask, formatT.format (new Date ())}));
	}

	public String getRep ()
	{
		// Null if no head was ever created.
		return rep;
	}

	private String getTemplate (String name) throws IOException
	{
		// Class.getResourceAsStream resolves a name without a leading slash against the package of
		// the runtime class.
		InputStream in = this.getClass ().getResourceAsStream (name);
		try
		{
			byte [] data = IOUtils.toByteArray (in);
			return new String (data, "UTF-8");
		}
		finally
		{
			// Closed in finally so the stream is released even when reading fails.
			in.close ();
		}
	}

	/**
	 * Метод переименовывает файл
	 * @param file файл
	 * @param newName новое имя файла
	 * @return File - новый файл
	 */
	public File renameFile (File file, String newName)
	{
		// The new name stays in the same directory. With no parent, the file resolves against the
		// current directory. Returns null when File.renameTo reports failure.
		File dest = new File (file.getParentFile (), newName);
		if (file.renameTo (dest))
			return dest;
		else
			return null;
	}

	public void saveFile (String fileName) throws IOException
	{
		FileUtils.writeStrToFile (rep, new File (fileName));
	}

	public void saveAndOpenFile (String fileName) throws IOException
	{
		FileUtils.writeStrToFile (rep, new File (fileName));
		// The file is written first so the viewer opens the current content.
		FileUtils.viewHtmlFile (fileName);
	}
}
