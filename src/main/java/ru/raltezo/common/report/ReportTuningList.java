/*
 * Backs a list screen of report tuning records, laid out by the annotations on the class and on
 * getItems. The items are an ObjectUIList of ReportTuning. Its own search criteria object is kept
 * in sc and sorted by name, and refresh reuses it so the filter survives a reload. beforeShow
 * stores the panel context, and editItems and removeItems read the page key from it, so they need
 * beforeShow to run first. Before deleting, removeItems asks the module and workplace-link
 * services whether the report is attached anywhere, and refuses with a warning that lists those
 * workplaces.
 */
package ru.raltezo.common.report;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.ExportButton;
import ru.raltezo.common.plugin.ExportSQLButton;
import ru.raltezo.common.plugin.ImportButton;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.OKDirectoryList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

/**
 * Declares two views with the same title: the default one, and one keyed "filterInList" with OK
 * and Cancel actions and its own layout key; the two field definitions on getItems pair with them
 * through keyView.
 */
@ListView (
	    views={
	    		@View(
	        			  title="Настройка плагинов отчетов"
	          , actions={ 
	          			  }
	        ),
	    		@View(
	    			  title="Настройка плагинов отчетов"
	    	      	, keyView="filterInList"
	    	      	, actions={@ActionViewer(clazz=OKDirectoryList.class)
	  	    	               , @ActionViewer(clazz=PanelContext.CancelButton.class)}
	  	    	    , layoutKeys="tabSplitPercentLayoutManager" 
	    	    )
	        }
)

public class ReportTuningList {

	// Holds the ObjectUIList built by the constructor or by refresh; setItems can replace it with
	// any List.
	private List<ReportTuning> items;
	// Used by editItems; removeItems declares its own local proxy and sc, which shadow these
	// fields.
	ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
	// The constructor replaces this instance with the list's own criteria object, so from then on
	// sc and the list share one object.
	ReportTuningSearchCriteria sc = new ReportTuningSearchCriteria();
	// Null until beforeShow; editItems and removeItems dereference it for the page key.
	PanelContext pc;
	
	public ReportTuningList() {
		
		items = new ObjectUIList<ReportTuning>(ReportTuning.class);
        // Taking the criteria from the list, instead of passing sc in, makes the sort set on the
        // next line apply to what the list searches with.
        sc = (ReportTuningSearchCriteria)((ObjectUIList) items).getSearchCriteria();
        sc.setListSort(new SortObject[] {SortObject.getInstance("name", SortObject.DIRECTION_ASC)});
	}
	
	public void beforeShow(PanelContext pc){
		this.pc = pc;		
	}
	
	@SuppressWarnings("unchecked")
	public void refresh() {
		// Discards the current list and builds a new one that searches with the same criteria, so the
		// filter and the name sort stay.
		items = new ObjectUIList<ReportTuning>(ReportTuning.class);
		((ObjectUIList) items).setSearchCriteria(sc);
	}

	// The default view gets every action, while the "filterInList" view gets only the first five,
	// without owner binding, export, import or SQL export. Each action except SearchButton is tied
	// to a check id naming a service method. Both views add a "Фильтр" panel at order 30, bound to
	// the criteria named "sc".
	@ListField(fields = { 
		@ru.branerix.beanviewer.annotation.Field(title="Плагины отчетов", content=ReportTuningExt.class 
			, propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.ReportTuningExt"
			, panels={@PanelField(actions={
					    		@ActionField(clazz=AdderButtonInAsyncList.class,  checks={@Check(checkId="ReportTuningWS:save")}),
					    		@ActionField(clazz=EditorButtonInAsyncList.class,checks={@Check(checkId="ReportTuningWS:getCurrentObject")}),
					    		@ActionField(clazz=RemoverButtonInAsyncList.class,checks={@Check(checkId="ReportTuningWS:delete")}),
					    		@ActionField(clazz=SearchButton.class),
					    		@ActionField(clazz=CopyReportButton.class, checks={@Check(checkId="ReportTuningWS:save")}),
					    		@ActionField(clazz=ReportForOwnerButton.class,checks={@Check(checkId="App2WorkPlaceWS:save")})					    		,
					    		@ActionField(clazz=ExportButton.class,checks={@Check(checkId="ReportTuningWS:getCurrentObject")}),
								@ActionField(clazz=ImportButton.class,checks={@Check(checkId="ReportTuningWS:save")}),
								@ActionField(clazz=ExportSQLButton.class,checks={@Check(checkId="FictionWS:method_01")})
			  })
	          ,@PanelField(name="Фильтр",order = 30, classView = @ClassView(name = "sc"
		        	   																		, clazz = ReportTuningSearchCriteria.class
		        	   															    			, extractor=ExtractorSearchCrteria.class
		         																			)
		             )
		  		  }
		)
		,@ru.branerix.beanviewer.annotation.Field(title="Плагины отчетов", keyView="filterInList"
				, content=ReportTuningExt.class 
				, propertiesField = "className=ru.branerix.ws.objects.core.entities.ext.ReportTuningExt"
				, panels={@PanelField(actions={
			    		@ActionField(clazz=AdderButtonInAsyncList.class,  checks={@Check(checkId="ReportTuningWS:save")}),
			    		@ActionField(clazz=EditorButtonInAsyncList.class,checks={@Check(checkId="ReportTuningWS:getCurrentObject")}),
			    		@ActionField(clazz=RemoverButtonInAsyncList.class,checks={@Check(checkId="ReportTuningWS:delete")}),
			    		@ActionField(clazz=SearchButton.class),
			    		@ActionField(clazz=CopyReportButton.class, checks={@Check(checkId="ReportTuningWS:save")})
		    }),
		          @PanelField(name="Фильтр",order = 30, classView = @ClassView(name = "sc"
			        	   									, clazz = ReportTuningSearchCriteria.class
			        	   									, extractor=ExtractorSearchCrteria.class)
			        	   	)
			  }
			)
	})
	
	public List<ReportTuning> getItems() {
		return items;
	}
	
	// Returns null for a null selection; otherwise loads the record again from the service by its
	// id, in the context of the current page.
	public ReportTuning editItems(Object o) {
		if (o == null) return null;
		return proxy.getCurrentObject(InitializedVariable.getContext(pc.getKeyPage()), ((ReportTuning)o).getId());
	}

	public void setItems(List<ReportTuning> items) {
		this.items = items;
	}
	
	// Deletes a report plugin only when it is not attached to any workplace. The plugin is found
	// through the report-type UI module named as the tuning.
	public void removeItems(Object item) {
		// The item must be a ReportTuning, or the cast throws.
		ReportTuning tuning = (ReportTuning) item;
		UIModuleWSProxy proxy = CurrentProxyFactory.getProxy(UIModule.class);
		UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
		// Looks for report-type UI modules whose temp name equals the tuning's name.
		sc.setType(UIModule.TYPE_REPORT);
		sc.setTempName(tuning.getName());
		
		SearchResultList sr = (SearchResultList) proxy._universalLoadList(InitializedVariable.getContext(pc.getKeyPage()), sc);
		Boolean hasDelete = true;
		// With no matching module there is nothing to check, and deletion goes ahead.
		if (!sr.isEmpty()) {
			
			// Only the first matching module is checked for workplace links.
			UIModule module = (UIModule)sr.getObjList()[0];
			App2WorkPlaceWSProxy proxyA2WP = CurrentProxyFactory.getProxy(App2WorkPlace.class);
			App2WorkPlaceSearchCriteria scA2WP = new App2WorkPlaceSearchCriteria();
			// The limit is raised to Integer.MAX_VALUE so that the count and names in the warning
			// cover all linked workplaces.
			scA2WP.setCount(Integer.MAX_VALUE);
			scA2WP.setModuleIdList(new Long[] {module.getId()});
			SearchResultList srA2WP = proxyA2WP.getApp2WorkPlaceList(InitializedVariable.getContext(pc.getKeyPage()), scA2WP);
			
			if (!srA2WP.isEmpty()) {
				// The message gives the count, then one quoted workplace title per line, indented
				// by two non-breaking spaces; two links give "... к 2 РМ:" followed by two such
				// lines.
				String mess = "Данный отчет нельзя удалить,\n т.к. он подключен к ".concat(String.valueOf(srA2WP.getObjList().length)).concat(" РМ:\n\n");
				for (int i = 0; i < srA2WP.getObjList().length; i++) {
					mess = mess.concat("\u00a0\u00a0'").concat(((App2WorkPlace)srA2WP.getObjList()[i]).getPlace().getTitle()).concat("'\n");
					
				}
				// Shows the warning with a single OK button and leaves the record in place.
				InitializedVariable.getFactory(pc.getKeyPage()).runMessageEx(new WarningMessage(mess), new BeanViewerAction[] { new MessageOKButton()});
				hasDelete = false;
			}
		}
		
		if (hasDelete ) {
			// Removal goes through ManagerBD with a fresh ReportTuning proxy and the current page
			// key.
			ManagerBD.universalRemove((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)
				                    , tuning.getId()
				                    , pc.getKeyPage());
		}
	}

}
