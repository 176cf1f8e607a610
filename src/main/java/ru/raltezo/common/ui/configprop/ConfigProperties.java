/*
 * Holds the connection setup as a single lazily loaded instance: a list of connections, a list of
 * extra properties, a loadLastConfig flag and a default connection. Loading reads a
 * java.util.Properties file. Keys "name", "url" and "userName" followed by an integer become
 * connections grouped by that integer. Other keys, except loadLastConfig and soap.services.url,
 * become extra properties. Saving writes the same layout back and puts the default connection's
 * URL into soap.services.url, so the next load can pick that connection again. getInstance,
 * loadProrerties and saveProrerties use the common.props.folder location, while init and save use
 * fileName. beforeShow must run before save, because save's error message needs the stored panel
 * context.
 */
package ru.raltezo.common.ui.configprop;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.AdderButton;
import ru.raltezo.common.ui.buttons.EditorButton;
import ru.raltezo.common.ui.buttons.RemoverButton;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.FilePathViewer;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.common.SecurityUtils;

@ListView(views = @View(title = "Конфигурация подключения", layoutKeys="tabSplitPercentLayoutManager", actions={
		@ActionViewer(clazz=InitButton.class),
		@ActionViewer(clazz=SaveButton.class),
		@ActionViewer(clazz=ExitButton.class)
		}))
public class ConfigProperties {
	
	// Created and loaded on the first getInstance call. Later calls return the same object without
	// reloading.
	private static ConfigProperties current;
	private List<ConfigPropConnect> listConnect = new ArrayList<ConfigPropConnect>();
	private List<ConfigProp> listProp = new ArrayList<ConfigProp>();

	
	public ConfigPropConnect getDefaultConnect() {
		return defaultConnect;
	}

	
	public static ConfigProperties getInstance() {
		if (current == null){
			
			current = new ConfigProperties();
			current.loadProrerties();
			
		}
		
		return current;
	}
	
	// The path used by init and save, separate from the location used by loadProrerties and
	// saveProrerties.
	private String fileName;
	// When true, loading prefers as default the connection whose URL equals soap.services.url.
	private boolean loadLastConfig=false;
	private ConfigPropConnect defaultConnect;
	// Stored by beforeShow. Without it, save with a blank password fails with a
	// NullPointerException.
	PanelContext pc;
	// True unless init() was called. While it is true, a loaded user.password value is kept as
	// is (encrypted).
	private Boolean external = true;
	// The value save() last encrypted, so a second save does not encrypt it again.
	private String encrypted;


	@ListField(fields= @Field(title="Имя файла", order=0,propertiesLayout="0/wrap 1, fillx",viewer=FilePathViewer.class,
			validators="Неопределенное значение: Файл должен быть выбран:IsNull"))
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	@ListField(fields= @Field(title="Сохранять последнее соединение", order=50,propertiesLayout="0:Tab1/Список подключений:1"))
	public boolean isLoadLastConfig() {
		return loadLastConfig;
	}
	public void setLoadLastConfig(boolean loadLastConfig) {
		this.loadLastConfig = loadLastConfig;
	}
	
	@ListField(fields= @Field(title="",order=100,propertiesLayout="0:Tab1/Список подключений",content=ConfigPropConnect.class,
			panels=@PanelField(actions={
					@ActionField(clazz = AdderButton.class),
					@ActionField(clazz = EditorButton.class),
					@ActionField(clazz = RemoverButton.class)
				})))
	public List<ConfigPropConnect> getListConnect() {
		return listConnect;
	}
	public void setListConnect(List<ConfigPropConnect> listConnect) {
		this.listConnect = listConnect;
	}
	@ListField(fields= @Field(title="",propertiesLayout="0:Tab1/Список свойств",order=200,content=ConfigProp.class,
			panels=@PanelField(actions={
					@ActionField(clazz = AdderButton.class),
					@ActionField(clazz = EditorButton.class),
					@ActionField(clazz = RemoverButton.class)
				})))
	public List<ConfigProp> getListProp() {
		return listProp;
	}
	public void setListProp(List<ConfigProp> listProp) {
		this.listProp = listProp;
	}
	// Compares by Integer value and returns the first match, or null if there is none.
	private ConfigPropConnect findConnect(Integer order) {
		for (ConfigPropConnect cpc: listConnect){
			if (cpc.getOrder().equals(order))
				return cpc;
		}
		return null;
	}
	public void loadFromProperties(Properties p){
		
		// Each load replaces both lists and the default connection from scratch.
		listConnect = new ArrayList<ConfigPropConnect>();
		listProp = new ArrayList<ConfigProp>();
		defaultConnect = null;
		String defaulturl = null;
		// stringPropertyNames has no fixed order, so the name, URL and user name for one order may
		// arrive in any sequence. findConnect merges them into one entry, whichever key arrives
		// first.
		for (String key: p.stringPropertyNames()){
			String value = p.getProperty(key);
			if (key.equals("loadLastConfig")){
				setLoadLastConfig(Boolean.parseBoolean(value));
			}
			else if (key.matches("name-?\\d+")){
				// The rest of the key is an integer, for example "name12" gives order 12. A key
				// with any other rest is kept as an extra property below.
				Integer order = Integer.parseInt(key.replaceAll("name", ""));
				ConfigPropConnect cpc = findConnect(order);
				if (cpc==null){
					cpc = new ConfigPropConnect();
					cpc.setName(value);
					cpc.setOrder(order);
					listConnect.add(cpc);
				}
				else{
					cpc.setName(value);
				}
			}
			else if (key.matches("url-?\\d+")){
				if (key.length()>3){
					// The pattern allows a minus sign, so "url-2" gives order -2, which sorts
					// ahead of 0.
					Integer order = Integer.parseInt(key.replaceAll("url", ""));
					ConfigPropConnect cpc = findConnect(order);
					if (cpc==null){
						cpc = new ConfigPropConnect();
						cpc.setUrl(value);
						cpc.setOrder(order);
						listConnect.add(cpc);
					}
					else{
						cpc.setUrl(value);
					}
				}
			}
			else if (key.matches("userName-?\\d+")){
				Integer order = Integer.parseInt(key.replaceAll("userName", ""));
				ConfigPropConnect cpc = findConnect(order);
				if (cpc==null){
					cpc = new ConfigPropConnect();
					cpc.setUserName(value);
					cpc.setOrder(order);
					listConnect.add(cpc);
				}
				else{
					cpc.setUserName(value);
				}
			}
			else if (key.equals("soap.services.url")){
				defaulturl = value;
				
			}
			else{
				ConfigProp cp = new ConfigProp();
				cp.setName(key);
				// After init(), a loaded password is blanked, and save then refuses to write until
				// the user types a new one.
				if (key.trim().equals("user.password")&&!external)
					value = "";
				else if (key.trim().equals("user.password"))
					encrypted = value;
				cp.setValue(value);
				listProp.add(cp);
			}
		}
		// Sorting ascending makes get(0) below the connection with the lowest order.
		Collections.sort(listConnect);
		if (loadLastConfig){
			for (ConfigPropConnect cp: listConnect){
				// Every connection needs a url key here. A connection without one has a null URL
				// and throws NullPointerException.
				if (cp.getUrl().equals(defaulturl)){
					defaultConnect = cp;
					break;
				}
			}
			// Falls back to the lowest order when no URL matches, for example when
			// soap.services.url is absent.
			if ((defaultConnect==null)&&(listConnect.size()>0)){
				defaultConnect = listConnect.get(0);
			} 
		}
		else{
			if (listConnect.size()>0){
				defaultConnect = listConnect.get(0);
			} 
		}
	}
	// If opening or parsing fails, the error is printed and loadFromProperties is never reached,
	// so the previous lists stay.
	public void initFromFile(File f){
		Properties p = new Properties();
		try {
			p.load(new FileInputStream(f));
			loadFromProperties(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void init(){
		// Cleared before loading so that the loaded password is blanked. fileName must be set, or
		// new File throws NullPointerException.
		external  = false;
		File f = new File(getFileName());
		initFromFile(f);
		
	}
	public void saveToPropertire(Properties p){
		// Extra properties are written after the connection keys and can overwrite one with the
		// same name. The soap.services.url entries, written last, override both.
		p.setProperty("loadLastConfig", Boolean.toString(isLoadLastConfig()));
		Collections.sort(listConnect);
		if ((defaultConnect==null)&&(listConnect.size()>0)){
			defaultConnect = listConnect.get(0);
		} 
		for (ConfigPropConnect cpc: listConnect){
			String key = "name"+cpc.getOrder();
			p.setProperty(key, cpc.getName());
			key = "url"+cpc.getOrder();
			p.setProperty(key, cpc.getUrl());
			// Only the user name is guarded against null. A null name or URL would make
			// setProperty throw.
			String s = "";
			if (cpc.getUserName()!=null){
				s = cpc.getUserName();
			}
			key = "userName"+cpc.getOrder();
			p.setProperty(key, s);
		}
		for (ConfigProp cp:listProp){
			p.setProperty(cp.getName(), cp.getValue());
		}
		if (defaultConnect!=null){
			p.setProperty("soap.services.url", defaultConnect.getUrl());
			// The same URL is also stored under "<appShortName>.soap.services.url".
			p.setProperty(InitializedVariable.appShortName+".soap.services.url", defaultConnect.getUrl());
			
		}
	}

	
	public void saveToFile(File f){
		Properties p = new Properties();
		saveToPropertire(p);
		try {
			p.store(new FileOutputStream(f),"frc");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void beforeShow(PanelContext pc){
		this.pc = pc;
	}

	// Stops with a message if user.password is present but blank. Otherwise it encrypts the first
	// such entry, unless it holds an encrypted value already, then writes the file.
	public void save() {
		
		for (ConfigProp cp:listProp){
			if (cp.getName().trim().equals("user.password")) {
				if (cp.getValue().trim().equals("")){
					pc.getPanel().getFactory().runMessageEx(new ErrorMessage("Установлен параметр пароля,\n но он пустой!"), new BeanViewerAction[]{new MessageOKButton()});
					return;
				}
				else if (!cp.getValue().equals(encrypted)){
					// getBytes uses the platform default charset. Storing the result in encrypted
					// as well makes a second save see an equal value and leave it alone.
					cp.setValue(encrypted = SecurityUtils.encrypt(cp.getValue().getBytes()));
				}
				break;
			}
		}
		saveToFile(new File(getFileName()));
	}
	
	public void loadProrerties(){
		// Defaults to "config". If it is a directory, every file whose path ends in "_infor.prop"
		// is used; otherwise the path is read as one file.
		String folder = System.getProperty("common.props.folder","config");
		File file = new File(folder);
		if (file.isDirectory()){
			FileFilter ff = new FileFilter() {
				
				@Override
				public boolean accept(File pathname) {
					return pathname.getAbsolutePath().endsWith("_infor.prop");
				}
			};
			// Each load replaces both lists, so with several matching files only the last one read
			// counts, and listFiles gives no fixed order.
			for (File f: file.listFiles(ff)){
				initFromFile(f);
			}
		}
		else
			initFromFile(file);
	
	}
	public void saveProrerties(){
		String folder = System.getProperty("common.props.folder","config");
		File file = new File(folder);
		if (file.isDirectory()){
			FileFilter ff = new FileFilter() {
				
				@Override
				public boolean accept(File pathname) {
					return pathname.getAbsolutePath().endsWith("_infor.prop");
				}
			};
			// Writes the same current state into every matching file.
			for (File f: file.listFiles(ff)){
				saveToFile(f);
			}
		}
		else
			saveToFile(file);
	
	}
	
	// Saves at once to the common.props.folder location, not to fileName.
	public void changeConnection(ConfigPropConnect cp){
		defaultConnect = cp;
		saveProrerties();
	}

}
