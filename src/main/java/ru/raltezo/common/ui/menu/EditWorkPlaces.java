/*
 * Edits the list of workplace menus. On construction it syncs the UI module table with the modules
 * the client knows: for each module type it loads the stored modules and saves any known name that
 * has no stored entry, with report names taken from saved report tunings. It then reads the user
 * menu and refills the shared static IMenu.actions list with do-nothing actions named after the
 * usual modules, sorted by name, as the choice list for menu items. The menu is exposed through
 * getMenu, whose annotation wires the add, edit, remove, export and import actions.
 */
package ru.raltezo.common.ui.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.MenuInterface;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.core.ViewForClass;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.beanviewer.viewer.menu.MenuEditViewer;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;

@ListView(views=
{
        @View(
                title = "Список РМ",
                actions = {
                })
        })

public class EditWorkPlaces implements MenuInterface{
	Logger logger = Logger.getLogger(EditWorkPlaces.class);
	// Menu being edited; it is filled from the user menu in the constructor and can be replaced
	// through setMenu.
	IMenu menu;
	String keyPage = "";
	public EditWorkPlaces(){
		super();
		
		//проверяем в базе данных дополнительные модули
		checkUIModule(UIModule.TYPE_ADDITIONAL, ApplicationHelper.moreAppList, "additional module");
		//проверяем все сохраненные отчеты в базе 
		checkReport();
        //проверяем в базе данных все модули для pop-up menu
		checkUIModule(UIModule.TYPE_POPUP_MENU, ApplicationHelper.popupList, "popup menu");
		//проверяем в базе данных все модули для меню
		checkUIModule(UIModule.TYPE_USUAL, ApplicationHelper.appList, "module"); 
		
		//инициализируем меню
		ReadUserMenu umenu = new ReadUserMenu(InitializedVariable.context, null, keyPage);
		menu = umenu.getMenu();  
		
		//готовим список компонентов для выбора
		IMenu.actions.clear();
		for(String key:ApplicationHelper.appList.keySet()){
			// The placeholders carry only a name, and performing them does nothing.
			BeanViewerAction bva =new BeanViewerAction(){
				@Override
				public void actionPerformed(Object message) {
				}
			};
			bva.setName(key);
			IMenu.actions.add(bva);
		}
		Collections.sort(IMenu.actions, compare());
	}
	
	// Loads every report tuning sorted by name, with the count set to Integer.MAX_VALUE to ask for
	// all rows, and keys them by name, so tunings sharing a name keep the last one. With an empty
	// result nothing is checked and no report modules are added.
	public void checkReport() {
		HashMap<String, ViewForClass> appList = new HashMap<String, ViewForClass>();		
		ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
		ReportTuningSearchCriteria scr=new ReportTuningSearchCriteria();
		SortObject[] listSort=new SortObject[1];
		listSort[0]=SortObject.getInstance("name", SortObject.DIRECTION_ASC);
		scr.setListSort(listSort);
		scr.setCount(Integer.MAX_VALUE);
		SearchResultList sr = proxy.getList(InitializedVariable.context, scr);
		if(sr==null||sr.getObjList()==null||sr.getObjList().length==0)
			return;
		for(int i=0;i<sr.getObjList().length;i++){
			ReportTuning rt = (ReportTuning)sr.getObjList()[i];			
			appList.put(rt.getName(), new ViewForClass(null, rt.getClassName()));
		}
		checkUIModule(UIModule.TYPE_REPORT, appList, "report module");
	}

	// Adds to the module table every name in appList that the table lacks for this type; nothing
	// is deleted. Example: appList {A, B} with stored {A, C} saves only B, and C stays stored.
	private void checkUIModule(Integer typeApp, HashMap<String, ViewForClass> appList, String nameApp) {
		//соберем все модули из базы и сравним с текущим списком
		List<String> listU = new ArrayList<>();
		List<String> listUvsM = new ArrayList<>();
		StringBuilder sbU = new StringBuilder();
		
		UIModuleWSProxy moduleWSProxy = CurrentProxyFactory.getProxy(UIModule.class);
		UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
        sc.setCount(Integer.MAX_VALUE);
        sc.setType(typeApp);
        SearchResultList rezUIM = moduleWSProxy.getModules(InitializedVariable.context, sc);
        if(rezUIM.getObjList()!=null&&rezUIM.getObjList().length>0)
	        for(int i=0;i<rezUIM.getObjList().length;i++){
	        	UIModule ui = (UIModule)rezUIM.getObjList()[i];
	        	listU.add(ui.getName());
	        	if(appList.get(ui.getName())==null){
	        		listUvsM.add(ui.getName()+" (id="+ui.getId()+")");
	        	}
	        }
        if(listUvsM.size()>0){
        } 
        sbU.delete(0, sbU.length());
        //проверяем обратный список
        listUvsM.clear();
        for(String key:appList.keySet()){
        	if(!(listU.indexOf(key)>=0||listUvsM.indexOf(key)>=0)){
        		listUvsM.add(key);    //заносит в конец списка несуществующих компонентов
        	}
        }        
        if(listUvsM.size()>0){
        	for(int i=0;i<listUvsM.size();i++){
        		sbU.append(listUvsM.get(i)+"\n");
        		// nameApp becomes the group name of the saved module, and the ViewForClass for
        		// that name supplies its class name and key view.
        		saveUIModuleInt(listUvsM.get(i), nameApp, typeApp, appList.get(listUvsM.get(i)));
                logger.debug(" add "+nameApp+" item name to database -"+listUvsM.get(i));
        	}
        }
	}
	
	// Derives the class name and key view: with no view both stay null; with a view lacking a
	// class, the key view is saved as the class name and the key view is blanked; otherwise the
	// class's name is used.
	private void saveUIModuleInt(String nameModule, String nameApp, Integer typeApp, ViewForClass viewForClass) {
		String className = null;
		String keyView = null;
		if(viewForClass != null){
			keyView = viewForClass.getKeyView();
			if(viewForClass.getClazz() == null){
				className = keyView;
				keyView = "";
			}
			else{
				className = viewForClass.getClazz().getName();
			}
		}
		saveUIModule(nameModule, nameApp, typeApp, className, keyView);
	}
	
	// Saves one module through ManagerBD.universalSave, with its description repeating its name
	// and its group set to nameApp.
	public static void saveUIModule(String nameModule, String nameApp, Integer typeApp, String className, String keyView){
		UIModuleWSProxy proxyUIM = CurrentProxyFactory.getProxy(UIModule.class);
		UIModule module = new UIModule();
		module.setName(nameModule);
		module.setGroupName(nameApp);
		module.setDescription(nameModule);
		module.setType(typeApp);
		module.setClassName(className);
		module.setKeyView(keyView);
		module = (UIModule)ManagerBD.universalSave(proxyUIM, module);
	}
	
	// Orders actions by name ignoring case, so "beta" sorts before "Gamma"; names must be
	// non-null.
	private Comparator<BeanViewerAction> compare() {
		return new Comparator<BeanViewerAction>() {
			@Override
			public int compare(BeanViewerAction o1, BeanViewerAction o2) {
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		};
	}
	
	// The Adder and Remover actions carry the WorkPlaceWS:save and WorkPlaceWS:delete checks;
	// edit, export and import carry none.
	@ListField(fields=
	{
		@Field(title = "Меню", viewer=MenuEditViewer.class, panels=
	    {
			@PanelField(actions = {
			        @ActionField(clazz=BeanViewerAction.Adder.class, checks={@Check(checkId="WorkPlaceWS:save")}),
			        @ActionField(clazz=MenuItemEditor.class),
					@ActionField(clazz=MenuItemRemover.class, checks={@Check(checkId="WorkPlaceWS:delete")}),
					@ActionField(clazz=MenuItemsExport.class),
			        @ActionField(clazz=MenuItemsImport.class)
			})
		})
	})	
	public IMenu getMenu() {
		return menu;
	}
	
	public void setMenu(IMenu menu) {
		this.menu = menu;
	}
        
    @Override
	public String getHint() {
		return "Создание списка РМ";
	}

    @Override
	public String getIcon() {
		return ResourceStrings.btChangeUserImage;
	}
}
