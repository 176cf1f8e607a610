/*
 * Base for plugins that holds the TuningEntity being processed, two maps of output fields and
 * results, and shared date formats for file names and display. Export and import report an error
 * through ErrorHandler and return null unless a subclass overrides them.
 */
package ru.raltezo.common.plugin;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.branerix.ws.objects.core.entities.TuningEntity;

public abstract class CommonPlugin extends CommonPluginsMethod implements PluginActionInterface, PluginParameterViewInterface {
	
  public CommonPlugin() {		
	}
  
  
  public static final SimpleDateFormat date2NameFile = new SimpleDateFormat("_yyyy_MM_dd");
  public static final SimpleDateFormat time2NameFile = new SimpleDateFormat("_HH_mm_ss");
  public static final SimpleDateFormat formatDate = new SimpleDateFormat("dd.MM.yyyy");

  abstract public String getVersion();
	
  /**
   * Field descriptors keyed by output position npp, each holding the IntegrationTuningVar column
   * index and short title; filled through addListFields.
   */
  private HashMap<Integer, Field4PluginSend> listFields = new HashMap<Integer, Field4PluginSend>();
  /**
   * Result values keyed by Integer; this class only stores and hands out the map, and callers fill
   * it.
   */
  private HashMap<Integer, Object> rezFields = new HashMap<Integer, Object>();
  
  protected TuningEntity tuningEntity;
  
  public TuningEntity getTuningEntity() {
	return tuningEntity;
  }

  public void setTuningEntity(TuningEntity tuningEntity) {
	this.tuningEntity = tuningEntity;
  }

  //Действие "Экспорт". По умолчанию не реализовано.
  public String exportData() {
	ErrorHandler.error("Ошибка", "Метод CommonPlugin.exportData не реализован.");
	return null;
  }

  //Действие "Импорт". По умолчанию не реализовано.
  public String importData() {
	ErrorHandler.error("Ошибка", "Метод CommonPlugin.importData не реализован.");
	return null;
  }


  public HashMap<Integer, Field4PluginSend> getListFields() {
	return listFields;
  }

  public void setListFields(HashMap<Integer, Field4PluginSend> listFields) {
	this.listFields = listFields;
  }

  public HashMap<Integer, Object> getRezFields() {
	return rezFields;
  }

  public void setRezFields(HashMap<Integer, Object> rezFields) {
	this.rezFields = rezFields;
  }

  // Запоминаем номер вывода поля, номер колонки в IntegrationTuningVar и краткое имя поля
    
  public void addListFields(Integer npp, Integer ind, String title){
	// Goes through the getter, so a map installed with setListFields receives the entry; a
	// repeated npp replaces the earlier one.
	getListFields().put(npp, new Field4PluginSend(ind,title));
	
  }


}
