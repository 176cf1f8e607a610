/*
 * A view lists integration tunings in two groups, import and export, and gives each row an action
 * that runs that integration. The constructor loads both lists once through the web service proxy,
 * so later changes show only in a new instance. beforeShow stores the panel context, but the lists
 * are not reloaded when it runs.
 */
package ru.raltezo.common.integration;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.IntegrationTuningWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.IntegrationTuningSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt;

@ListView(views=@View(title="Выполнение интеграции",
actions={}))

public class IntegrationTuningExecList {
	List<IntegrationTuning> importList = new ArrayList<IntegrationTuning>();
	List<IntegrationTuning> exportList = new ArrayList<IntegrationTuning>();
	// Field initializers run before the constructor body, so the proxy and criteria already exist
	// when the lists are loaded.
	IntegrationTuningWSProxy proxy = CurrentProxyFactory.getProxy(IntegrationTuning.class);
	IntegrationTuningSearchCriteria sc= new IntegrationTuningSearchCriteria ();
	PanelContext pc;
	public IntegrationTuningExecList() { 
		// One criteria object serves both queries, so the type must be set just before each
		// takeList call.
		sc.setTypeIntegration(IntegrationTuning.IMPORT_TYPE);
		importList=takeList();
		sc.setTypeIntegration(IntegrationTuning.EXPORT_TYPE);
		exportList=takeList();
	}
	public void beforeShow ( PanelContext pc) {
		this.pc = pc;
	}
	
	private List<IntegrationTuning> takeList() { 
		// During construction beforeShow has not yet run, so pc is null and an empty page key is
		// passed.
		SearchResultList sr = proxy.getList(InitializedVariable.getContext(pc == null ? "" : pc.getKeyPage()), sc);
		List<IntegrationTuning> lc = new ArrayList<IntegrationTuning>();
		// A null result or a null object array gives an empty list instead of null. Each element
		// is cast to IntegrationTuning.
		if(sr!=null) { 
			Object[] objList = sr.getObjList();
			if(objList==null)return lc;
			for(int i=0;i<objList.length;i++) { 
				lc.add((IntegrationTuning)objList[i]);
			}
			return lc;
		}
		return lc;
	}
	// Import rows get a run-import action, which shows only when the save check passes.
	@ListField(fields = @Field(title="Импорт", content = IntegrationTuningExt.class,
		propertiesField="className=ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt",
		panels = @PanelField(actions = {@ActionField(clazz = RunImportIntegration.class, checks={@Check(checkId="IntegrationTuningWS:save")})})))
		public List<IntegrationTuning> getImportList() {
		return importList;
	}

	public void setImportList(List<IntegrationTuning> importList) {
		this.importList = importList;
	}
	
	// Export rows get a run-export action, gated by the same save check.
	@ListField(fields = @Field(title="Экспорт", content = IntegrationTuningExt.class,
	propertiesField="className=ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt",
	panels = @PanelField(actions = {@ActionField(clazz = RunExportIntegration.class, checks={@Check(checkId="IntegrationTuningWS:save")})})))
	public List<IntegrationTuning> getExportList() {
		return exportList;
	}

	public void setExportList(List<IntegrationTuning> exportList) {
		this.exportList = exportList;
	}

	
}
