package ru.raltezo.common.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportTuning;

/**
 * All state is static, so only one XML can be built at a time; write relies on the report and
 * plugin left by the last getPluginVersion call.
 */
public class Report2XMLWriter {
	
	 //количество строк в заголовке XML-файла, перед которыми вставляется тег количества строк
	public static final int titleLineCount = 5;
	// тег определения количества строк в теле XML
	public static final String lineCountTag = "<line-count>";
	// строка замещения для отсутствующей версии
	public static final String NULL_VERSION_MESSAGE = "версия не указана";
	// строка замещения для отсутствующей даты версии
	public static final String NULL_VERSION_DATE_MESSAGE = "дата не указана";
	
	/*
	 * базовые символы для создания файла
	 * 
	 */
	private static final String NEW_LINE_SIMBOL = "\n";
	// символ - отступ одной строки
	private static final String TAB_SIMBOL = "\t";
	/*
	 * формат даты для создания XML	
	 */
	private static SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	
	// класс записи данных
	private static Writer out = null;
	// количество отступов перед текущей строкой
	private static int tabCount;
	// массив строк сформированного XML-файла
	private static List<String> stringOfFile;
	// отчет, для которого формируется XML
	private static ReportTuning report;
	// плагин, соответствующий текущему отчету
	private static Plugins plugin;
	// массив байтов шаблона отчета
	private static byte[] template;
	/*
	 * логгер 
	 */
	private static final Logger logger = Logger.getLogger(Report2XMLWriter.class);
	
	/**
	 * Context key passed to InitializedVariable.getContext for every web-service call made here.
	 */
	static String keyPage = "";
	
	/**
	 * Возвращает версию плагина, соответствующего отчету
	 * @param currentReport отчет
	 */
	public static String getPluginVersion(ReportTuning currentReport) {
		// Kept for write, which builds the fields, the variables and the template lookup from this
		// report.
		report = currentReport;
		
		
		PluginsSearchCriteria searchCriteria = new PluginsSearchCriteria();
		// Wildcards on both sides match any plugin whose name contains the class name; only the
		// first result is used.
		searchCriteria.setName("*"+currentReport.getClassName()+"*");
		PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
		SearchResultList searchResultList = proxy.getPlugins(InitializedVariable.getContext(keyPage), searchCriteria);
		// Cleared first so that a failed lookup does not leave the previous report's plugin, whose
		// template write would otherwise append.
		plugin = null;
		if(searchResultList != null && !searchResultList.isEmpty()){
			plugin = (Plugins) searchResultList.getObjList()[0];
			// Only an empty version is replaced; a null version is returned as null.
			return "".equals(plugin.getVersion())?NULL_VERSION_MESSAGE:plugin.getVersion();
		}
		return "плагин не указан";
		}
	public static void write(String path)  {
		
		
		// Parent directories are created only when the path has a non-empty parent part.
		File xmlFile = new File(path);
		if(xmlFile.getParentFile() != null && !xmlFile.getParent().isEmpty())
			if(!xmlFile.getParentFile().exists())
				xmlFile.getParentFile().mkdirs();
		// Reset on every call so that lines from a previous write are not carried over.
		stringOfFile = new ArrayList<String>();
		tabCount = 0;
		createXMLTitle();
		// After the body, the count element goes in at index titleLineCount-1 = 4, just before
		// </xml-data>. Its value is the line count before that insert, so it does not count
		// itself: 7 fields, 2 variables and 4 template lines make a 20-line body, giving 25. The
		// closing tag is built from lineCountTag as </line-count>.
		createXMLBody();
		// получает список строк файла
		int size = stringOfFile.size();
		// добавляет в файл количество строк тела XML
		stringOfFile.add(titleLineCount-1,TAB_SIMBOL+TAB_SIMBOL+lineCountTag+size+lineCountTag.substring(0,1)+"/"+lineCountTag.substring(1)+NEW_LINE_SIMBOL);
		// с учетом добавления дополнительной строки
		size++;
		// The loop bound includes the inserted line. Failures are only printed and are never
		// thrown to the caller.
		try {
			FileOutputStream fos = new FileOutputStream(path);
			// The encoding matches the UTF-8 declared in the first line.
			out = new OutputStreamWriter(fos, "UTF8");
			try {
				for(int i = 0;i<size;i++){
						out.write(stringOfFile.get(i));
					
				}
				// The template bytes are UTF-8 text and are written unchanged after </report-plugin>.
				byte[] templateData = getTemplate();
				if(templateData != null)
					out.write(new String(templateData, "UTF8"));
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/*
	 * шаблонный текст XML 
	 * <?xml version="1.0" encoding="UTF-8" standalone="yes" ?>
	 * <report-plugin>
	 * 	<xml-data>
	 * 		<create-date-time>дата и время создания</create-date-time>
	 * 		<line-count>количество строк</line-count>
	 * 	</xml-data>
	 * 	<fields>
	 *  	<name>название отчета</name>
	 *  	<report-path>путь к отчетам</report-path>
	 *  	<filename-prefix>префикс имени файла</filename-prefix>
	 *  	<error-report-path>путь к каталогу отчета</error-report-path>
	 *  	<output-format>формат</output-format>
	 *  	<report-kind>вид отчета</report-kind>
	 *  	<confidentiality-level>уровень конфиденциальности</confidentiality-level>
	 *  </fields>
	 *		<variables>
	 *			<variable index="номер" title="заголовок" type="тип" visibility="видимость" name="имя"/>
	 *		</variables>
	 *		<report-template>
	 *			<title>название плагина</title>
	 *			<main-class>главный класс</main-class>
	 *			<version>версия</version>
	 *			<version-date>дата версии</version-date>
	 *		</report-template>
	 * </report-plugin>
	 * после чего дописываются байты шаблона отчета
	 */
	
	/**
	 * генерирует заголовок XML файла и тегов xml-data
	 */
	private static void createXMLTitle(){
		// Depth is 0 here. Each tabCount++ indents the following lines by one more tab, and the
		// last decrement in createXMLBody closes the level opened for report-plugin.
		addString("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		addString("<report-plugin>");
		tabCount++;
		addString("<xml-data>");
		tabCount++;
		// SimpleDateFormat is not thread-safe, and this instance is shared by all callers.
		addString("<create-date-time>"+df.format(new Date())+"</create-date-time>");
		tabCount--;
		addString("</xml-data>");
	}
	
	/**
	 * генерирует основные теги XML файла
	 */
	private static void createXMLBody(){
		addString("<fields>");
		tabCount++;
		addFieldList();
		tabCount--;
		addString("</fields>");
		addString("<variables>");
		tabCount++;
		addVariableList();
		tabCount--;
		addString("</variables>");
		addString("<report-template>");
		tabCount++;
		addReportTemplate();
		tabCount--;
		addString("</report-template>");
		tabCount--;
		addString("</report-plugin>");
	}
	
	/**
	 * дополняет тег fields данными по отчету
	 */
	private static void addFieldList(){
		
		// HashMap order is unspecified, so the field elements need not follow the order of the
		// template above. With no report the fields element stays empty.
		HashMap<String,String> tRez = new HashMap<String,String>();
		if(report != null){
			tRez.put("name", report.getName());
			tRez.put("report-path", report.getPathToReports());
			tRez.put("filename-prefix", report.getFileNamePre());
			tRez.put("error-report-path", report.getPathToCatalogOfReport());
			tRez.put("output-format", report.getTypeReport().toString());
			tRez.put("report-kind", report.getKindReport().toString());
			tRez.put("confidentiality-level", report.getLevelConfidentiality().toString());
		}
		
		for(Map.Entry<String, String> e:tRez.entrySet())
			addString("<"+e.getKey()+">"+escape(e.getValue())+"</"+e.getKey()+">");
		
	}
	
	/**
	 * дополняет тег variables данными по пользовательским параметрам плагина
	 */
	private static void addVariableList(){
		String tString = "";
		// Unlike addFieldList, this needs a non-null report; a null variable list leaves variables
		// empty.
		IntegrationTuningVar[] parameterList = report.getListVar();
		
		if(parameterList == null)
			return;
		
		for(int i = 0;i<parameterList.length;i++){
			IntegrationTuningVar item = parameterList[i];
			// Null attribute values are written as the text "null".
			tString = "<variable index=\""+item.getNpp()+"\" title=\""+escape(item.getTitle())+"\" type=\""+item.getTypeVar()+"\" visibility=\""+item.getVisible()+"\" name=\""+item.getVarname()+"\"/>";
			addString(tString);
		}		
	}
	
	/**
	 * дополняет тег report-template данными о соответствующем классе
	 */
	private static void addReportTemplate(){
		String tString = "";
		
		PluginsSearchCriteria searchCriteria = new PluginsSearchCriteria();
		// Repeats the lookup with a local plugin that hides the field; the template bytes still
		// come from the field set by getPluginVersion.
		searchCriteria.setName("*"+report.getClassName()+"*");
		PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
		SearchResultList searchResultList = proxy.getPlugins(InitializedVariable.getContext(keyPage), searchCriteria);
		Plugins plugin = null;
		if(searchResultList != null && !searchResultList.isEmpty())
			plugin = (Plugins) searchResultList.getObjList()[0];				
		if(plugin != null){
			tString = "<title>"+plugin.getName()+"</title>";
			addString(tString);
			
			
			if(plugin.getMainClass() == null)
				tString = "<main-class></main-class>";
			else
				tString = "<main-class>"+plugin.getMainClass()+"</main-class>";
			addString(tString);
			
			// A null or empty version and a null date get placeholder text; the date is written
			// without the time.
			if(plugin.getVersion() == null || plugin.getVersion().isEmpty())
				tString = "<version>"+NULL_VERSION_MESSAGE+"</version>";
			else
				tString = "<version>"+plugin.getVersion()+"</version>";
			addString(tString);
			
			if(plugin.getVersionDate() == null)
				tString = "<version-date>"+NULL_VERSION_DATE_MESSAGE+"</version-date>";
			else
				tString = "<version-date>"+new SimpleDateFormat("dd.MM.yyyy").format(plugin.getVersionDate())+"</version-date>";
			addString(tString);
		}
		else{
			// Four empty elements keep report-template at four lines whether or not a plugin is
			// found.
			tString = "<title></title>";
			addString(tString);
			tString = "<main-class></main-class>";
			addString(tString);
			tString = "<version></version>";
			addString(tString);
			tString = "<version-date></version-date>";
			addString(tString);
		}
	}
	
	/**
	 * Получает из веб-сервиса массив байтов шаблона отчета для текущего плагина
	 * 
	 *@return массив байтов
	 */
	private static byte[] getTemplate(){
		// Starts empty, so write appends nothing when no plugin was found; a null from the service
		// is logged and skipped by write.
		template = new byte[0];
		if(plugin!=null){
			PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
			template = proxy.getClassDataOfName(InitializedVariable.getContext(keyPage), plugin.getMainClass(), plugin.getId());
			if(template == null)
				logger.debug("Не был получен шаблон отчета для плагина "+report.getName());
		}
		return template;
	}
	
	/**
	 * Заменяет символы разметки XML ссылками на них; null даёт текст "null"
	 */
	private static String escape(String text){
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Вставляет строку в массив с определенным количеством отступов
	 * @param tString строка для вставки
	 */
	private static void addString(String tString){
		for(int i = 0;i<tabCount;i++)
			tString = TAB_SIMBOL+tString;
		tString = tString + NEW_LINE_SIMBOL;		
		stringOfFile.add(tString);
	}
	
}
