package ru.raltezo.common.report;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.PluginParserIOUtils;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportTuning;

/**
 * Валидатор для проверки возможности замены плагина или конфигурации отчета
 *
 */
public class ReportImportValidator {

	/**
	 * Возможные проверки
	 *
	 */
	public enum Checks{
		/**
		 * Отчет с заданным названием уже есть
		 */
		reportTuningExist,
		/**
		 * в шаблоне отчета есть xml-часть
		 */
		templatePresent,
		/**
		 * плагин аналогичного имени существует на сервере
		 */
		pluginExist,
		/**
		 * класс с таким именем и путем существует на сервере
		 */
		mainClassExist,
		/**
		 * в отчете есть переменные
		 */
		varsPresent,
		/**
		 * переменные отчета присутствуют в шаблоне
		 */
		varExist,
		/**
		 * версия загрузочного и имеющегося в базе плагина не совпадает
		 */
		versionNotMatch,		
	}
	
	/**
	 * результат проверки 
	 *
	 */
	public enum Status{
		yes,
		no,
		notSet
	}
	
	/**
	 * текщий отчет
	 */
	private ReportTuning reportTuning;
	/**
	 * импортируемый плагин
	 */
	private Plugins importedPlugin;
	/**
	 * путь к плагину
	 */
	private String path;
	/**
	 * номер версии плагина на сервере
	 */
	private String curVersion;
	
	/**
	 * Список проверок из перечисления
	 */
	public HashMap<Checks, Status> checkList;

	/**
	 * 
	 * @param reportTuning граничный отчет, данные которого будут проверяться 
	 * @param plugin имортируемый плагин, данные которого будут проверяться
	 * @param path путь к плагину
	 */
	public ReportImportValidator(ReportTuning reportTuning, Plugins plugin, String path) {
		super();
		this.reportTuning = reportTuning;
		this.importedPlugin = plugin;
		this.path = path;
		// The server version is fetched once, here. versionNotMatch compares against this
		// snapshot, so the constructor needs a non-null plugin and makes a server call.
		this.curVersion = getCurrentVersion();
		
		checkList = new HashMap<ReportImportValidator.Checks, ReportImportValidator.Status>(); 
		
		// Every check starts as notSet, which tells getCheckResult it has not run yet.
		for (Checks key : Checks.values()){
			this.checkList.put(key, Status.notSet);			
		}
		
	}
	
	/**
	 * получает результат указанной проверки через соответствующий геттер 
	 */
	public boolean getCheckResult(Checks key){
		
		// Results are cached, so a check that has already run returns its stored status without
		// another query.
		if(this.checkList.get(key) != Status.notSet) return this.checkList.get(key) == Status.yes;
		
		boolean result = false;
		try {
			// Runs the public no-argument method whose name equals the enum constant, so renaming
			// either one breaks the link. Any exception is printed and counted as false, and that
			// false is cached as well.
			result = (Boolean)this.getClass().getMethod(key.toString()).invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.checkList.put(key, result ? Status.yes : Status.no);
		
		return result;
	}	
	
	/**
	 * проверка возможности замены плагина
	 * @return true - можно заменить
	 */
	public boolean replacePlugin(){		
		// Differs from replaceVersion only in requiring that no report with this name exists.
		// reportTuningExist and pluginExist bypass the cache and query the server on every call.
		return !reportTuningExist() 
				&& pluginExist()
				&& getCheckResult(Checks.mainClassExist)
				&& getCheckResult(Checks.versionNotMatch);
	}
		
	/**
	 * проверка возможности замены версии плагина
	 * @return true - можно заменить
	 */
	public boolean replaceVersion(){
		return reportTuningExist() 
				&& pluginExist()
				&& getCheckResult(Checks.mainClassExist)
				&& getCheckResult(Checks.versionNotMatch);
				
	}
	
	/**
	 * сокращенное обозначение текущей страницы
	 */
	String keyPage = "";
	
	/**
	 * получаем текущую версию плагина
	 */
	public String getCurrentVersion(){
		
		PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
		PluginsSearchCriteria searchCriteria = new PluginsSearchCriteria();
		SearchResultList searchResultList = null;
				
		// находим плагин с аналогичным именем
		searchCriteria.setName("*"+importedPlugin.getName()+"*");
		// Both the name and the main class filters apply, each as a contains match.
		searchCriteria.setMainClassName("*" + importedPlugin.getMainClass() + "*");
		searchResultList = proxy.getPlugins(InitializedVariable.getContext(keyPage), searchCriteria);		
		
		// Returns the first match's version, or an empty string when nothing matched.
		return searchResultList.getObjList() != null ? ((Plugins)searchResultList.getObjList()[0]).getVersion() : "";		
	}
	
	/**
	 * метод определяет наличие отчета с аналогичным именем на сервере
	 * @return true - отчет существует
	 */
	public boolean reportTuningExist() {
		
		ReportTuningSearchCriteria searchCriteria = new ReportTuningSearchCriteria();
		
		// подготовка критериев поиска
		searchCriteria.setName(reportTuning.getName());
		
		// поиск отчетов в базе с данным именем
		ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);						
		SearchResultList resultList = proxy.getList(InitializedVariable.getContext(keyPage), searchCriteria);
		
		// A report of that name exists whenever the search returns a non-null object list.
		return resultList.getObjList() != null;
	}
	
	/**
	 * Выясняет наличие xml тега для плагина в тексте плагина
	 * @return правда, если хмл присутствует
	 */
	public boolean templatePresent() {

		BufferedReader reader = PluginParserIOUtils.createReader(path);

		String line;

		try {
			// The first line is read and skipped. The loop then checks at most 40 further lines,
			// lines 2 to 41.
			line = reader.readLine();
			int i = 0;

			while ((line = reader.readLine()) != null && i++ < 40) {
				if (line.contains("<?xml version=")) {
					reader.close();
					return true;
				}
			}

			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public boolean pluginExist()
	{
		PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
		PluginsSearchCriteria searchCriteria = new PluginsSearchCriteria();
		SearchResultList searchResultList = null;
				
		// находим плагин с аналогичным именем
		searchCriteria.setName("*"+importedPlugin.getName()+"*");
		searchResultList = proxy.getPlugins(InitializedVariable.getContext(keyPage), searchCriteria);
		
		return searchResultList.getObjList() != null;
	}
	
	/**
	 * значения номеров версий загрузочного и имеющегося плагина не совпадают
	 */
	public boolean versionNotMatch() {
		// When no plugin was found on the server, the stored version is empty, so any non-empty
		// imported version counts as a mismatch.
		return !curVersion.equals(importedPlugin.getVersion());
	}
	
	public boolean mainClassExist(){
		
		PluginsWSProxy proxy = CurrentProxyFactory.getProxy(Plugins.class);
		PluginsSearchCriteria searchCriteria = new PluginsSearchCriteria();
		SearchResultList searchResultList = null;
				
		// находим плагин с аналогичным главным классом
		searchCriteria.setMainClassName("*" + importedPlugin.getMainClass() + "*");
		searchResultList = proxy.getPlugins(InitializedVariable.getContext(keyPage), searchCriteria);
		
		return searchResultList.getObjList() != null;
	}
	
	/**
	 * проверяет наличие переменных у отчета
	 */
	public boolean varsPresent(){
		// A null variable list and an empty one both mean no variables.
		return (reportTuning.getListVar() != null && reportTuning.getListVar().length != 0);
	}
	
	/**
	 * проверка varExist: все переменные отчета известного типа
	 */
	public boolean varExist(){
		return varsExist(new boolean[varsPresent() ? reportTuning.getListVar().length : 0]);
	}
	
	/**
	 * проверяет наличие переменных в шаблоне
	 * @param flags массив возвращаемых флагов, true - переменная есть 
	 */
	public boolean varsExist(boolean[] flags){
		
		// With no variables this returns true and leaves flags untouched.
		if (!varsPresent()) return true;
		
		IntegrationTuningVar[] reportVariables = reportTuning.getListVar();
		int varCount = reportTuning.getListVar().length;
		boolean exist = true;
				
		// flags needs at least one slot per report variable. The loop does not stop at the first
		// miss, so every flag gets filled.
		for(int i = 0; i < varCount; i++){
			flags[i] = false;
			Integer type = reportVariables[i].getTypeVar();
			
			for (Integer keyType : PluginsVariableFactory.varList.keySet()){
				// A variable is known when its type is a key of PluginsVariableFactory.varList.
				if (type.equals(keyType)){
					flags[i] = true;
					break;
				}
			}
			
			exist = exist && flags[i];
		}
		
		return exist;
	}
}
