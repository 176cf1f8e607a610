/*
 * Panel button that reads the name of the menu action held as the panel's object. It searches UI
 * modules by that name through the module web service. The invocation context is taken from the
 * page key on each press and kept in a field. A name of --- or an empty search result ends the
 * press early; otherwise the first found module is taken.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.menu.MenuAction;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.UIModule;

/**
 *
 * Стандартный класс
 * для формы условий отбора по умолчаню
 */
public class DefaultSCButton extends BeanViewerAction<PanelContext> {

	/**
	 * Refreshed at the start of every press, so it holds the context of the last page that pressed
	 * this button.
	 */
	InvocationContext ctx;
  
	/**
	 * нажата кнопка на панели
	 */
	@Override
	public void actionPerformed(Object message) {
		ctx = InitializedVariable.getContext(getContext().getKeyPage());
	    getContext().getPanel().updateMainObject();// проверяем всю форму
	    String name = ((MenuAction)getContext().getObject()).getBva().getName();
	     // Names that trim to --- stop here, before any service call.
	     if (name.trim().equals("---")) return;

	    UIModuleWSProxy proxyUIM = CurrentProxyFactory.getProxy(UIModule.class);
	    UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
	    sc.setTempName(name);
	    SearchResultList sr = proxyUIM.getModules(ctx, sc);
	    
	    UIModule modul =new UIModule();
	    // A null or empty result list ends the press. With results, only the first element is
	    // used.
	    if(sr.getObjList()==null||sr.getObjList().length==0){
	        return;
	    }else modul = (UIModule) sr.getObjList()[0];
	}
	
	@Override
	public String getName() {
		return "Условия отбора по умолчанию";
	}
}
