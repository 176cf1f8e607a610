/*
 * Backs a list view of workplace assignments for one report. The constructor finds the report's UI
 * module and loads every assignment bound to it. If no module matches, module stays null and the
 * list stays empty. The list's adder, editor and remover work on items. createItems presets the
 * module on new entries. removeItems deletes by id using the page key that beforeShow stored, so
 * beforeShow must run before any removal.
 */
package ru.raltezo.common.report;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;

@ListView(
		views = @View(title = "Список пользователей/групп с привязкой к РМ", keyView = "assignment",
		actions = { @ActionViewer(clazz = OKButtonLocate.class) } )
		)
		public class ListOfOwnersAnReport {

	ReportTuning currentRT;
	UIModule module;
	String info;
	// Service proxies and search criteria are created once per instance and reused by the
	// constructor and removeItems.
	UIModuleWSProxy moduleWSProxy = (UIModuleWSProxy) CurrentProxyFactory.getProxy (UIModule.class);
	UseModulesSearchCriteria modulesSearchCriteria = new UseModulesSearchCriteria();
	App2WorkPlaceWSProxy proxy = (App2WorkPlaceWSProxy) CurrentProxyFactory.getProxy (App2WorkPlace.class);
	List<App2WorkPlace> items = new ArrayList<App2WorkPlace> ();
	App2WorkPlaceSearchCriteria sc = new App2WorkPlaceSearchCriteria ();
	PanelContext pc;

	public void beforeShow (PanelContext pc)
	{
		this.pc = pc;
	}

	public ListOfOwnersAnReport (ReportTuning currentRT) 
	{
		super ();
		setCurrentRT (currentRT);
		setInfo (" Отчет '" + currentRT.getName () + "'");
		// Wildcards on both sides match any module containing the name, so Sales yields *Sales*.
		// The first hit is used even when several match.
		modulesSearchCriteria.setTempName ("*" + currentRT.getName () + "*");
		modulesSearchCriteria.setType (UIModule.TYPE_REPORT);
		SearchResultList sr = moduleWSProxy.getModules(InitializedVariable.context, modulesSearchCriteria);
		if (!sr.isEmpty ())
		{
			setModule (((UIModule)sr.getObjList () [0]));
			// Requests up to Integer.MAX_VALUE results for the single module id.
			sc.setCount (Integer.MAX_VALUE);
			sc.setModuleIdList (new Long [] {getModule ().getId ()});
			sr = proxy.getApp2WorkPlaceList (InitializedVariable.context, sc);
			items.clear ();
			if (!sr.isEmpty ())
				for (int i = 0; i < sr.getObjList ().length; i ++)
					items.add ((App2WorkPlace) sr.getObjList () [i]);
		}
	}

	// Order 200 places the list after the read-only info line at order 10. The adder and remover
	// are gated by permission checks for save and delete.
	@ListField(fields = @Field(
			title = "Список", 
			keyView = "assignment", 
			propertiesField={
			"ru.branerix.ws.objects.core.entities.App2WorkPlace",
			"keycontentview=assignment"
			}, 
			order = 200, 
			panels = @PanelField(actions = {
					@ActionField (clazz = BeanViewerAction.Adder.class, keyView = "assignment", checks = @Check(checkId = "App2WorkPlaceWS:save")),
					@ActionField (clazz = BeanViewerAction.Editor.class, keyView = "assignment"),
					@ActionField (clazz = RemoverButtonInAsyncList.class, checks = @Check(checkId = "App2WorkPlaceWS:delete"))
			}), 
			content = App2WorkPlace.class,
			viewer = ListViewer.class
			)
			)
			public List<App2WorkPlace>  getItems ()
	{
		return items;
	}

	public void setItems(List<App2WorkPlace> items) {
		this.items = items;
	}

	public App2WorkPlace createItems ()
	{
		App2WorkPlace awp = new App2WorkPlace ();
		// New assignments are bound to the found module, which is null when the constructor
		// matched none.
		awp.setModule (getModule ());
		return awp;
	}

	public void removeItems (Object item)
	{
		// Uses pc, which is null until beforeShow has run.
		ManagerBD.universalRemove (proxy, ((App2WorkPlace) item).getId (), pc.getKeyPage ());
	}

	@ListField(fields = @Field(title = "", keyView = "assignment", order = 10, readOnly = true))
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public ReportTuning getCurrentRT() {
		return currentRT;
	}

	public void setCurrentRT(ReportTuning currentRT) {
		this.currentRT = currentRT;
	}

	public UIModule getModule() {
		return module;
	}

	public void setModule(UIModule module) {
		this.module = module;
	}

}
