package ru.raltezo.common.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.core.uisettings.UiSettingsFrame;
import ru.raltezo.common.integration.IntegrationTuningExecList;
import ru.raltezo.common.integration.IntegrationTuningList;
import ru.raltezo.common.report.ReportTuningList;
import ru.raltezo.common.ui.disablingusers.DisablingUsersList;
import ru.raltezo.common.ui.entityfieldmeta.EntityMetaList;
import ru.raltezo.common.ui.event.EventList;
import ru.raltezo.common.ui.longTask.TaskList;
import ru.raltezo.common.ui.menu.EditWorkPlaces;
import ru.raltezo.common.ui.permissionmethod.PermissionMethodList;
import ru.raltezo.common.ui.reportbirtdocument.ReportBirtDocumentUIList;
import ru.raltezo.common.ui.sysdirectories.ListDirectories;
import ru.raltezo.common.ui.sysdirectories.SysDirectory;
import ru.raltezo.common.ui.sysparam.FormForSystemParameterValue;
import ru.raltezo.common.ui.sysparam.ListSystemParameter;
import ru.raltezo.common.ui.task.ServerTaskList;
import ru.raltezo.common.ui.task.ServerTaskResultList;
import ru.raltezo.common.ui.users.UserList;
import ru.raltezo.common.ui.usersgroup.UsersGroupList;
import ru.raltezo.common.ui.usersrole.RolesList;
import ru.raltezo.common.utils.protocol.URLPresentator;
import ru.branerix.beanviewer.core.processor.xml.CD;
import ru.branerix.ws.objects.core.entities.SystemParameter;

/**
 * 
 * Содержит список приложений по классам, в разрезе меню и т.д.
 * 
 *
 */
public class ApplicationHelper {
	
	/**
	 * Хранение списка классов, реализующие интерфейс FormForSystemParameterValue,
	 * для отображения фрейма с зависимыми формами
	 */
	public static HashMap<String,Class<? extends FormForSystemParameterValue>> formForSVPList =
						new HashMap<String,Class<? extends FormForSystemParameterValue>>();
	/**
	 *  Содержит укороченный списк приложений, запускаемых непосредственно в основном меню 
	 */
	public static HashMap<String,ViewForClass> appList = new HashMap<String,ViewForClass>();

	/**
	 *  содержит полный список приложений по разным ветка всплывающих меню
	 */
	public static HashMap<String,ViewForClass> moreAppList = new HashMap<String,ViewForClass>();

	/**
	 *  содержит все всплывающие меню
	 */
	public static HashMap<String,ViewForClass> popupList = new HashMap<String,ViewForClass>();

	/**
	 *  содержит все приложения для отчетов
	 */
	public static HashMap<String,ViewForClass> reportList = new HashMap<String,ViewForClass>();
	
	
	/**
	 *  содержит все классы по работе со справочниками, которые выведены отдельно в меню
	 */
	public static List<SysDirectory> itemsSysDirectory = new ArrayList<SysDirectory>();

	

	
	
	// добавление в appList 
	static {
		
		// заполняем список основнойго меню приложения по классам классами
		add("---",DividerAction.class);
		// Keys are display names, and a later add with the same name replaces the earlier entry.
		// appList is a HashMap, so its iteration order is not the order of these calls.
		add("XML-схемы",CD.class);

 		add("Редактор рабочих мест",EditWorkPlaces.class);
 		add("Пользователи",UserList.class);
 		add("Выполнение интеграции",IntegrationTuningExecList.class);
 		add("Журнал событий",EventList.class);
 		add("Настройка плагинов интеграции",IntegrationTuningList.class);
 		add("Плагины отчетов",ReportTuningList.class);
 		add("Справочники системы",ListDirectories.class);
 		add("Системные параметры",ListSystemParameter.class);
 		add("Список групп пользователей",UsersGroupList.class);
 		add("Список классов с полями",EntityMetaList.class);
 		add("Список методов",PermissionMethodList.class);
 		add("Универсальный редактор объектов",URLPresentator.class);
 		add("Список задач",TaskList.class);
 		// An explicit empty keyView gives the same entry as the two-argument add.
 		add("Результаты запуска плагинов","",ServerTaskResultList.class );
 		add("Настройка запуска плагинов по расписанию","",ServerTaskList.class );
 		add("Журнал сформированных отчетов",ReportBirtDocumentUIList.class);
 			
 		add("Временные отключения",DisablingUsersList.class);
 		add("Роли пользователей",RolesList.class);
 		add("Настройка интерфейса","", UiSettingsFrame.class );

		// System directories go into a list, which keeps both their order and any duplicates.
		addSysDirectory(SystemParameter.class,"Справочник параметров");
 	}
	
		
	
	/**
	 * 
	 * Добавляет представление для класса в главное меню
	 * 
	 * @param nameModule
	 * @param clazz
	 */
	private static void add(String nameModule,Class<?> clazz){
		// An empty keyView is used when no view key is given.
		add(nameModule,"",clazz);
	}	

	/**
	 * 
	 * Добавляет представление для класса с заголовком (keyView) в главное меню 
	 * 
	 * @param nameModule
	 * @param keyView
	 * @param clazz
	 */
	public static void add(String nameModule,String keyView, Class<?> clazz){
		// ViewForClass takes the class first and keyView second, which is the reverse of this
		// method's arguments.
		ViewForClass vClass = new ViewForClass(clazz,keyView);
		// An entry already stored under nameModule is replaced.
		appList.put(nameModule,vClass);
	}

	/**
	 * Добавляет представление для класса с заголовком (keyView) во вспомогательные (Еще..) меню 
	 * 
	 * @param nameModule
	 * @param keyView
	 * @param clazz
	 */
	public static void addMoreApp(String nameModule,String keyView, Class<?> clazz){
		ViewForClass vClass = new ViewForClass(clazz,keyView);
		// Same replace-by-name rule as add, but in moreAppList, which is separate from appList.
		moreAppList.put(nameModule,vClass);
	}

	/**
	 * 
	 * Добавляет представление для класса с заголовком (keyView) во всплывающее меню 
	 * 
	 * @param nameModule
	 * @param keyView
	 * @param clazz
	 */
	public static void addPopup(String nameModule,String keyView, Class<?> clazz){
		ViewForClass vClass = new ViewForClass(clazz,keyView);
		// Same replace-by-name rule, kept in popupList.
		popupList.put(nameModule,vClass);
	}

	/**
	 * 
	 * Добавляет представление для класса с заголовком (keyView) в список отчетов 
	 * 
	 * @param nameModule
	 * @param keyView
	 * @param clazz
	 */
	public static void addReport(String nameModule,String keyView, Class<?> clazz){
		ViewForClass vClass = new ViewForClass(clazz,keyView);
		// Same replace-by-name rule, kept in reportList.
		reportList.put(nameModule,vClass);
	}
		
	/**
	 * Добавляет представление для класса по параметру, вызывающее форму, 
	 * содержащий список зависимых форм
	 * @param nameParameter - параметр
	 * @param clazz - класс
	 */
	public static void addFormForSVP(String  nameParameter, Class<?> clazz){
		// The cast is not checked at run time, so callers must pass a FormForSystemParameterValue
		// subclass. Nothing here rejects another class, and a repeated parameter name replaces the
		// earlier class.
		formForSVPList.put(nameParameter, (Class<? extends FormForSystemParameterValue>) clazz );
	}

	/**
	 * 
	 * Добавляет представление для отображения списка дочерних объекто для главного объекта
	 * @param clazz
	 * @param nameModule
	 */
	public static void addSysDirectory(Class<?> clazz, String nameModule){
		// Raw Class casts match the SysDirectory constructor. This form gives no presentation
		// class.
		itemsSysDirectory.add(new SysDirectory((Class) clazz, nameModule));
	 }

	/**
	 * 
	 * Добавляет представление для отображения списка дочерних объекто для главного объекта,
	 * указывая, что объекты в дочернем списке superiored
	 * 
	 * @param clazz
	 * @param nameModule
	 * @param classDirectoryPresentation
	 */
	public static void addSysDirectory(Class<?> clazz, String nameModule, Class<?> classDirectoryPresentation){
		// This form also passes the class used to present the child list.
		itemsSysDirectory.add(new SysDirectory((Class) clazz, nameModule, (Class) classDirectoryPresentation));
	 }

	/**
	 * 
	 * Добавляет представление для отображения списка дочерних объектов в виде дерева
	 * 
	 * @param clazz
	 * @param nameModule
	 * @param classDirectoryPresentation
	 * @param classDirectoryPresentationTree
	 */
	public static void addSysDirectory(Class<?> clazz, String nameModule, Class<?> classDirectoryPresentation,Class<?> classDirectoryPresentationTree){
		// This form also passes a tree presentation class after the list presentation class.
		itemsSysDirectory.add(new SysDirectory((Class) clazz, nameModule, (Class) classDirectoryPresentation,
				(Class) classDirectoryPresentationTree));
	 }

	
	
}
