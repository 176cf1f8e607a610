/*
 * Backs the journal of formed reports: an auto-refreshing list of report documents filtered by
 * creation date and sorted newest first, with annotations that declare the buttons and filter
 * panel around it. The constructor reads the refresh interval and period settings for the current
 * workplace. It fills one search criteria object, sc, and starts the refresh last. The filter
 * extractor ExtractorWBSC edits that same sc, and removeItems deletes items by id.
 */
package ru.raltezo.common.ui.reportbirtdocument;

import java.util.HashMap;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.PeriodDateClass;
import ru.raltezo.common.report.RunReport;
import ru.raltezo.common.ui.ExtractorSearchCrteria;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.ClassView;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentUIWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.entities.ReportTuning;

@ListView(views={@View(title="Журнал сформированных отчетов",actions={})})
public class ReportBirtDocumentUIList {

	private List<ReportBirtDocumentUI> items;
	ReportBirtDocumentUIWSProxy proxyUI=CurrentProxyFactory.getProxy(ReportBirtDocumentUI.class);
	ReportTuningWSProxy tuningWSProxy=CurrentProxyFactory.getProxy(ReportTuning.class);
	ReportBirtDocumentSearchCriteria sc=null;
	// Static, so it is shared by every instance, and each constructor run with a workplace
	// replaces it.
	static HashMap<String, String> sp=null;
	// Refresh interval in milliseconds; the default 86400000 is 24 hours.
	protected long timeUpdate=86400000;
	
	public ReportBirtDocumentUIList(){
		
		if(InitializedVariable.workplaceId!=null){
			sp=InitializedVariable.runtimeParameters(InitializedVariable.workplaceId);
			if(sp.get("TimeUpdateReportBirtDocument")!=null){//значение задаётся в настройках в секундах
				// The setting is in seconds, so "300" becomes 300000 ms, and multiplying by 1000L
				// keeps the product a long. A non-numeric value makes parseInt throw
				// NumberFormatException.
				timeUpdate=Integer.parseInt(sp.get("TimeUpdateReportBirtDocument")) * 1000L;
			}
		}
		// The default creation date range comes from PeriodDateClass built on sp.
		PeriodDateClass pd=new PeriodDateClass(sp);
		items=new ObjectUIListWithAutoRefresh<ReportBirtDocumentUI>(ReportBirtDocumentUI.class);
		// sc is the list's own criteria object; the date range and descending createdDate sort are
		// set on it before it is passed to startAutoRefresh.
		sc=(ReportBirtDocumentSearchCriteria)((ObjectUIList)items).getSearchCriteria();
		sc.setCreateDateFrom(pd.getFirstDate());
		sc.setCreateDateTill(pd.getLastDate());
		sc.appendSorting(SortObject.getInstance("createdDate", SortObject.DIRECTION_DESC));
		((ObjectUIListWithAutoRefresh)items).setTotalFill(true);
		((ObjectUIListWithAutoRefresh)items).startAutoRefresh(timeUpdate, proxyUI, sc);
	}	
	
	// Declares run, delete, search and two render buttons; delete and both render buttons are
	// gated by the named checks, and the default render button is also bound to double click. A
	// filter panel at order 30 is bound to the field sc.
	@ListField(fields=@Field(title="Отчеты",viewer=ListReportBirtDocumentViewer.class, 
			  panels={@PanelField(
				actions={@ActionField(clazz= RunReport.class),
				         @ActionField(clazz=RemoverButtonInAsyncList.class,
							checks={@Check(checkId="ReportBirtDocumentWS:delete")}
						),
						@ActionField(clazz=SearchButton.class),
						@ActionField(clazz=RenderReportButton.class,
								checks={@Check(checkId="ReportBirtDocumentWS:renderReport")}
						),
						@ActionField(clazz=RenderReportDefaultButton.class, doubleclick=true,
								checks={@Check(checkId="ReportBirtDocumentWS:renderReport")}
						)
						
				}),
			@PanelField(name="Фильтр",order=30,classView=@ClassView(name="sc",
					clazz=ReportBirtDocumentSearchCriteria.class,extractor=ExtractorSearchCrteria.class))},content=ReportBirtDocumentUI.class))
	public List<ReportBirtDocumentUI> getItems() {
		return items;
	}

	public void setItems(List<ReportBirtDocumentUI> items) {
		this.items = items;
	}
	public void removeItems(Object item){
		// Deletes on the server by the item's id through the report document proxy.
		ManagerBD.universalRemove(proxyUI, ((ReportBirtDocumentUI)item).getId());
	}
	
	public static class ExtractorWBSC extends ExtractorSearchCrteria{

		@Override
		public Object extract(Object objectBind, Class<?> requiredType) {
			// Walks up the context chain to the owning ReportBirtDocumentUIList and takes its sc,
			// the same object passed to startAutoRefresh.
			ReportBirtDocumentSearchCriteria sc=
				((ReportBirtDocumentUIList)((PanelContext)((ViewerContext)getPanelContextManager().getParentContext()).getParentContext()).getObject()).sc;
			
			// Both bounds are rewritten in place through beginOfDay and endOfDay before sc is
			// returned.
			sc.setCreateDateFrom(CommonSearchCriteria.beginOfDay(sc.getCreateDateFrom()));
			sc.setCreateDateTill(CommonSearchCriteria.endOfDay(sc.getCreateDateTill()));

			return sc;
		} 
		
	}
	
	
	
}
