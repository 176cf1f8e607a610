/*
 * Drives a report menu action. getItems asks the workplace-link service for the names of report
 * and Birt report modules linked to workplaceId, tags the Birt ones and sorts them; workplaceId
 * must be set first, which the subclasses do inside getItems. actionPerformed takes a chosen name,
 * finds the report tuning of that name and builds the plugin input form. It prefills date fields
 * and fields matching the selected row, opens the form, and when the form has no fields it presses
 * the form's OK action at once.
 */
package ru.raltezo.common.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.core.ViewForClass;
import ru.raltezo.common.plugin.Field4PluginSend;
import ru.raltezo.common.plugin.PluginsVariable;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.raltezo.common.plugin.RunPlugin;
import ru.raltezo.common.ui.pluginsend2form.OKButtonPlugins;
import ru.raltezo.common.ui.pluginsend2form.PluginSend2FormUI;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ActionList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;

public class RunReportAbstract extends ActionList<ViewerContext>{
	
	Logger logger = Logger.getLogger(RunReportAbstract.class);
	
	public RunReportAbstract() {
		super();
	}

	@Override
	public void actionPerformed(Object item) {
		// Plain reports are the default; only the " (Birt)" suffix switches the type.
		Integer typeReport = RunPlugin.REPORT;
		String nameRep = (String) item;
		// A Birt report is listed with the suffix that getItems adds; the report itself is named without it.
		if (nameRep.endsWith(" (Birt)")) {
			nameRep = nameRep.substring(0, nameRep.length() - " (Birt)".length());
			typeReport = RunPlugin.REPORT_BIRT;
		}
		ReportTuningWSProxy proxy = CurrentProxyFactory.getProxy(ReportTuning.class);
		ReportTuningSearchCriteria sc = new ReportTuningSearchCriteria();
		// The report of that name (trimmed) is run.
		sc.setName(nameRep.trim());
		
		SearchResultList sr = proxy.getList(InitializedVariable.getContext(getContext().getKeyPage()), sc);

		// When no report matches, an error naming the original item is shown and nothing opens.
		if (sr == null || sr.getObjList() == null || sr.getObjList().length == 0) {
			
			InitializedVariable.getFactory(getContext().getKeyPage())
				.runMessageEx(new ErrorMessage(" Отчет '".concat(item.toString().trim()).concat("' не найден.")), new BeanViewerAction[] { new MessageOKButton()});
			return;
			
		}
		// With several matches the first one is used.
		ReportTuning currentIT = (ReportTuning) sr.getObjList()[0];
		List<Object> list = new ArrayList<Object>();
		list.add(currentIT);
		PluginSend2FormUI inputVarForm = new PluginSend2FormUI(list, typeReport);

		Object selectObject = null;
		// Only the first selected item of the presenter is used for prefilling.
		if (getContext().getPresentator().getSelectedItems() != null ) {
			selectObject = getContext().getPresentator().getSelectedItems().get(0);
		}
		
		for (int i = 0; i < inputVarForm.getSend2Form().getListFields().size(); i++) {
			// Fields and results are addressed by keys 1 to size, so index i maps to key i + 1.
			Field4PluginSend var = inputVarForm.getSend2Form().getListFields().get(i + 1);
			// The variable's content class decides which prefill rules apply.
			PluginsVariable pv = PluginsVariableFactory.varList.get(var.getIndVariable()); 
			Class<?> clazzP = pv.getContent();
			String title = var.getTitle().toLowerCase();
			//Формируем фактические значения Даты для Периода
			if (clazzP.isAssignableFrom(Date.class)) {
				inputVarForm.getSend2Form().getRezFields().put(i + 1, new Date());
			}
			// The rules run in order and later ones overwrite the same key. A title "Дата начала"
			// lowercases to "дата начала", where "ачал" is found at index 6, so the first day of
			// the month replaces the current date. indexOf > 0 skips a match at the very start of
			// the title.
			if (clazzP.isAssignableFrom(Date.class) && (title.indexOf("ачал") > 0)) {
				inputVarForm.getSend2Form().getRezFields().put(i + 1, CommonSearchCriteria.firstDayOfMonth(new Date()));
			}
			if (clazzP.isAssignableFrom(Date.class) && (title.indexOf("кон") > 0)) {
				inputVarForm.getSend2Form().getRezFields().put(i + 1, CommonSearchCriteria.lastDayOfMonth(new Date()));
			}
			if (clazzP.isAssignableFrom(Date.class) && (title.equalsIgnoreCase("С"))) {
				inputVarForm.getSend2Form().getRezFields().put(i + 1, CommonSearchCriteria.beginOfDay(new Date()));
			}
			if (clazzP.isAssignableFrom(Date.class) && (title.equalsIgnoreCase("ПО"))) {
				inputVarForm.getSend2Form().getRezFields().put(i + 1, CommonSearchCriteria.endOfDay(new Date()));
			}

			// A field whose class is assignable from the selected row's computed class takes that
			// row, overriding any date set above.
			if (selectObject != null && clazzP.isAssignableFrom(ViewForClass.calculateClassOfObject(selectObject))) {
				inputVarForm.getSend2Form().getRezFields().put(i + 1, selectObject);
			}

		}
		// Opens the form as a new page before the check below, which reads the current panel's
		// actions.
		InitializedVariable.getFactory(getContext().getKeyPage()).newPage(inputVarForm.getClass(), inputVarForm.getClass(), inputVarForm, getContext());
		// With no input fields, every OKButtonPlugins action of the current panel is run with the
		// form, so it is confirmed without user input.
		if (inputVarForm.getSend2Form().getListFields() == null || inputVarForm.getSend2Form().getListFields().size() == 0) {
			Set<BeanViewerAction<PanelContext>> s = InitializedVariable.getFactory(getContext().getKeyPage())
												.getCurrentPanel(getContext().getKeyPage()).getActions();
			for (BeanViewerAction<PanelContext> bva : s) {
				if (bva instanceof OKButtonPlugins) bva.actionPerformed(inputVarForm);
			}
		}
		return;
	}


	public List<Object> getItems() {
		List<String> list = new ArrayList<String>();
		App2WorkPlaceWSProxy proxy = CurrentProxyFactory.getProxy(App2WorkPlace.class);
		// Both calls reuse this criteria object, changing only the module type between them.
		App2WorkPlaceSearchCriteria sc = new App2WorkPlaceSearchCriteria();
		sc.setPlaceIdList(new Long[]{getWorkplaceId()});
		sc.setType(UIModule.TYPE_REPORT);
		String[] appNames = proxy.getApp2WorkPlaceRuntimeList(InitializedVariable.getContext(getContext().getKeyPage()), sc);
		for (int i = 0; i < appNames.length; i++) {
			list.add(new String(appNames[i]));
		}
		sc.setPlaceIdList(new Long[]{getWorkplaceId()});
		sc.setType(UIModule.TYPE_REPORT_BIRT);
		String[] appNamesB = proxy.getApp2WorkPlaceRuntimeList(InitializedVariable.getContext(getContext().getKeyPage()), sc);
		for (int i = 0; i < appNamesB.length; i++) {
			// The suffix is what actionPerformed looks for to pick the Birt report type.
			list.add(new String(appNamesB[i])+" (Birt)");
		}
		
		
		// Sorting after tagging puts a plain name just before its Birt twin, since "X" sorts
		// before "X (Birt)".
		Collections.sort(list);
		// Returns a fixed-size list of Objects backed by a fresh array.
		return Arrays.asList(list.toArray(new Object[list.size()]));
	}
	
	@Override
	public String getHint() {
		return "Отчеты";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btPrint;
	}

	public Long getWorkplaceId() {
		return workplaceId;
	}

	public void setWorkplaceId(Long workplaceId) {
		this.workplaceId = workplaceId;
	}
	
	/**
	 * Null until a subclass sets it; RunAllReport keeps it null.
	 */
	Long workplaceId;
}
