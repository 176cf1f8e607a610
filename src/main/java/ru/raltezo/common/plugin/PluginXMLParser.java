package ru.raltezo.common.plugin;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningVarExt;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

/**
 * Builds PluginDescription objects from the XML head that PluginParserIOUtils.parseXml extracts
 * into path + "XMLtemp". createReportTuning and createPlugin each parse that same temporary file
 * into the shared static document and read different sections of it. createPlugin deletes the
 * file, so it must run after createReportTuning. Parsers here turn off external entity loading and
 * entity expansion. A failed import is shown to the user through the application's message
 * factory.
 */
public class PluginXMLParser {
	/**
	 * Shared by both create methods and replaced on every parse. Each method reads it only after
	 * its own parse succeeds, so concurrent calls would overwrite each other's document.
	 */
	private static Document document;

	public static final String SUCCESSFUL_IMPORT = "Успешно импортирован плагин ";
	public static final String FAILED_IMPORT = "Ошибка при попытке импорта плагина ";

	public static final String NULL_VERSION_MESSAGE = "версия не указана";
	public static final String NULL_VERSION_DATE_MESSAGE = "дата не указана";

	/**
	 * Must equal PluginParserIOUtils.XML_EXTENSION, because the create methods open the file that
	 * parseXml wrote with that suffix.
	 */
	public static final String XML_EXTENSION = "XMLtemp";
	public static final String RPTDESIGN_EXTENSION = "temp";
	public static final String LINE_COUNT_PROPERTY = "LINE_COUNT";

	/**
	 * Order matters. parseXml writes the temporary file, createReportTuning reads it, and
	 * createPlugin must come last because it deletes it. A file whose XML part does not parse is
	 * reported and left out of the list.
	 */
	public static ArrayList<PluginDescription> createPluginDescriptions(File[] files) {
		ArrayList<PluginDescription> descriptionList = new ArrayList<PluginDescription>(); 
		// files must not be null; each entry is handled on its own, so one failure does not stop
		// the rest.
		for (int i =0; i < files.length; i++) {
			String path = files[i].getAbsolutePath();
			PluginParserIOUtils.parseXml(path);
			ReportTuningExt reportTuning = createReportTuning(path);
			Plugins plugin = createPlugin(path);
			// Either half missing means no description is made for that file; the user sees an
			// error dialog with an OK button, and the loop moves on.
			if (reportTuning == null || plugin == null) {
				InitializedVariable.factory.runMessageEx(new ErrorMessage(FAILED_IMPORT + "\"" + files[i].getName() + "\""),
						new BeanViewerAction[] { new MessageOKButton() });
				continue;
			}
			PluginDescription description = new PluginDescription(
					path, reportTuning, plugin);
			descriptionList.add(description);
		}
		return descriptionList;
	}
	
	/**
	 * Returns null if the temporary file cannot be read or parsed. Errors while reading the parsed
	 * values, such as a missing child tag or a non-numeric number, are outside the try and reach
	 * the caller.
	 */
	public static ReportTuningExt createReportTuning(String path) {
		ReportTuningExt reportTuning = null;

		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// With external entities off, the document cannot pull content from other files or
			// URLs while it is parsed.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			document = dBuilder.parse(new File(path + PluginXMLParser.XML_EXTENSION));

			document.getDocumentElement().normalize();

		} catch (Exception e) {
			e.printStackTrace();
			// the document of an earlier file is not used
			return null;
		}

		// Reads only the first <fields> element. All seven child tags are required, and
		// report-kind, output-format and confidentiality-level must be integers for
		// Integer.valueOf.
		Node fieldsTag = document.getElementsByTagName("fields").item(0);
		if (fieldsTag.getNodeType() == Node.ELEMENT_NODE) {
			if (reportTuning == null)	
				reportTuning = new ReportTuningExt();
			
			Element element = (Element) fieldsTag;
			Element name = (Element) element.getElementsByTagName("name").item(0);
			Element errorPath = (Element) element.getElementsByTagName(
					"error-report-path").item(0);
			Element reportKind = (Element) element
					.getElementsByTagName("report-kind").item(0);
			Element prefix = (Element) element.getElementsByTagName(
					"filename-prefix").item(0);
			Element outputFormat = (Element) element.getElementsByTagName(
					"output-format").item(0);
			Element confLvl = (Element) element.getElementsByTagName(
					"confidentiality-level").item(0);
			Element reportPath = (Element) element.getElementsByTagName(
					"report-path").item(0);
			reportTuning
					.setPathToCatalogOfReport(errorPath.getTextContent());
			reportTuning
					.setKindReport(Integer.valueOf(reportKind.getTextContent()));
			reportTuning.setFileNamePre(prefix.getTextContent());
			reportTuning.setName(name.getTextContent());
			reportTuning.setTypeReport(Integer.valueOf(outputFormat.getTextContent()));
			reportTuning.setLevelConfidentiality(Integer.valueOf(confLvl.getTextContent()));
			reportTuning.setPathToReports(reportPath.getTextContent());
		}

		// The <variables> section is optional; without it the tuning is returned with no variable
		// list set.
		Node variablesTag = document.getElementsByTagName("variables").item(0);

		if (variablesTag != null && variablesTag.getNodeType() == Node.ELEMENT_NODE) {
			Element variableslist = (Element) variablesTag;
			NodeList variables = variableslist
					.getElementsByTagName("variable");

			// Sized to every <variable> descendant, in document order. Each element must carry
			// numeric index, type and visibility attributes; index becomes the variable's sequence
			// number.
			IntegrationTuningVarExt[] listVar = new IntegrationTuningVarExt[variables
					.getLength()];
			IntegrationTuningVarExt var = null;

			for (int i = 0; i < variables.getLength(); i++) {
				Element variable = (Element) variables.item(i);
				var = new IntegrationTuningVarExt();
				var.setNpp(Integer.valueOf(variable.getAttribute("index")));
				var.setTitle(variable.getAttribute("title"));
				var.setTypeVar(Integer.valueOf(variable.getAttribute("type")));
				var.setVisible(Integer.valueOf(variable.getAttribute("visibility")));
				var.setVarname(variable.getAttribute("name"));
				listVar[i] = var;
			}
			reportTuning.setListVar(listVar);

			return reportTuning;

		}
		return reportTuning;
	}

	/**
	 * Parses the same temporary file a second time and reads the <report-template> element. The
	 * title, main-class, version and version-date tags are all required.
	 */
	public static Plugins createPlugin(String path) {
		Plugins plugin = null;

		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			File temp = new File(path + PluginXMLParser.XML_EXTENSION);
			document = dBuilder.parse(temp);

			// Deleted only after a successful parse, so a file that fails to parse stays on disk.
			// Calling createReportTuning after this point would find no file.
			temp.delete();

			document.getDocumentElement().normalize();

		} catch (Exception e) {
			e.printStackTrace();
			// the document of an earlier file is not used
			return null;
		}

		Node pluginTag = document.getElementsByTagName("report-template").item(
				0);
		if (pluginTag.getNodeType() == Node.ELEMENT_NODE) {
			Element element = (Element) pluginTag;
			Element title = (Element) element.getElementsByTagName("title")
					.item(0);
			Element mainClass = (Element) element.getElementsByTagName(
					"main-class").item(0);
			Element version = (Element) element
					.getElementsByTagName("version").item(0);
			Element versionDate = (Element) element.getElementsByTagName(
					"version-date").item(0);

			plugin = new Plugins();
			plugin.setName(title.getTextContent());
			plugin.setMainClass(mainClass.getTextContent());
			// The plugin type is always this fixed string, whatever the file says.
			plugin.setType("Отчеты BIRT");
			// The placeholder text written for a missing version becomes an empty version, and the
			// missing-date placeholder becomes a null date.
			if (version.getTextContent().equals(NULL_VERSION_MESSAGE))
				plugin.setVersion("");
			else
				plugin.setVersion(version.getTextContent());
			if (versionDate.getTextContent().equals(NULL_VERSION_DATE_MESSAGE))
				plugin.setVersionDate(null);
			else {
				try {
					// Expects day.month.four-digit-year. If parsing fails, the date stays unset
					// and the plugin is still returned.
					plugin.setVersionDate(new SimpleDateFormat("dd.MM.yyyy")
							.parse(versionDate.getTextContent()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return plugin;
	}
}
