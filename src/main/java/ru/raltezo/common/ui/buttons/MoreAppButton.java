/*
 * Drop-down panel button that lists the workplace's additional applications and opens the chosen
 * one. getItems asks the App2WorkPlace service for the names of additional-type applications for
 * the current workplace. actionPerformed looks up the key's string form in
 * ApplicationHelper.moreAppList to get the application class. It builds an instance through a
 * constructor taking this action, one taking an InfoClass around the first selected item, or the
 * no-argument constructor. It then opens the instance as a new page through the shared factory.
 */
package ru.raltezo.common.ui.buttons;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.utils.InfoClass;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ActionList;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.UIModule;

/**
 * Стандартный класс для панели. При нажатии выдает список
 * дополнительных приложений рабочего места и открывает выбранное.
 */
@SuppressWarnings("unchecked")
public class MoreAppButton extends ActionList<ViewerContext> {
    private static Logger logger = Logger.getLogger(MoreAppButton.class);

    public void actionPerformed(Object key) {
        Class<?> clazz =
            ApplicationHelper.moreAppList.get(key.toString()).getClazz();
        // A missing class is only logged; no page is opened.
        if (clazz == null) {
            logger.error("Can't find application with name : " +
                         key.toString());
        } else {
        	
        	Object selectObject = null;
        	
         	// Only the first selected item is used, and only when a selection list exists.
         	if(this.getContext().getPresentator().getSelectedItems()!=null){
         		selectObject = this.getContext().getPresentator().getSelectedItems().get(0);
        	}
         	
        	Object obj = null;
        	
      // ищем нужный конструктор и создаем
        	try {
					Constructor[] constr = clazz.getConstructors();
					if(constr!=null){
						// Every public constructor is checked. If both single-argument forms
						// exist, the one that comes later in getConstructors order wins, and that
						// order is not specified.
						for (Constructor<?> c : constr) {
							Class[] par = c.getParameterTypes();
							if(par.length==1 && par[0].equals(BeanViewerAction.class)){
          				obj = clazz.getConstructor(BeanViewerAction.class).newInstance(this); 
							}
							// The InfoClass constructor is used only when an item is selected,
							// paired with the static workplace id.
							if(par.length==1 && par[0].equals(InfoClass.class) && selectObject!=null){
									obj = clazz.getConstructor(InfoClass.class)
											.newInstance(new InfoClass(selectObject, InitializedVariable.workplaceId));
							}
						}
					}

					// Without a matching constructor, the class needs a public no-argument one.
					if(obj==null) obj= clazz.newInstance();
					
				} catch (Exception e) {
					// Any reflection failure is reported. The page below is still opened with
					// whatever obj holds, possibly null.
					ErrorHandler.error(e);
				}
         	InitializedVariable.factory.newPage(clazz, clazz, obj, getContext());
        }
    }

    public List<Object> getItems() {
        App2WorkPlaceWSProxy proxy =
            CurrentProxyFactory.getProxy(App2WorkPlace.class);
        App2WorkPlaceSearchCriteria sc = new App2WorkPlaceSearchCriteria();
        sc.setPlaceIdList(new Long[] { InitializedVariable.workplaceId });
        sc.setType(UIModule.TYPE_ADDITIONAL);
        String[] appNames =
            proxy.getApp2WorkPlaceRuntimeList(InitializedVariable.context,
                                              sc);
        // Each name is copied into a new String. The result is a fixed-size list backed by the
        // array.
        Object[] values = new Object[appNames.length];
        for (int i = 0; i < appNames.length; i++) {
            values[i] = new String(appNames[i]);
        }

        return Arrays.asList(values);
    }

    public String getHint() {
        return "Дополнительно";
    }

    public String getIcon() {
        return ResourceStrings.btMoreApp;
    }
}
