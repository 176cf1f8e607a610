/*
 * Opens the plugin input form for the rows selected in the current viewer, fills in some of its
 * fields in advance, and shows it as a new page. Date fields start at today, or at the first or
 * last day of the month. A field whose type fits the first selected row gets that row. When the
 * form has no fields, the OK action on the new panel is fired at once, so the plugin runs without
 * waiting for input.
 */
package ru.raltezo.common.plugin;

import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ViewForClass;
import ru.raltezo.common.ui.pluginsend2form.OKButtonPlugins;
import ru.raltezo.common.ui.pluginsend2form.PluginSend2FormUI;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class RunPlugin extends BeanViewerAction<ViewerContext> {

	
	/**
	 * Operation codes; the one returned by getTypeUpdate is handed to the form when it is built.
	 */
	public static final Integer IMPORT = 1 , EXPORT = 2, REPORT = 3, REPORT_BIRT = 4;
	
	
	@Override
	public void actionPerformed(Object actionEvent) {
		List<Object> list = getContext().getPresentator().getSelectedItems();
		if (list == null) {
			return;
		}
		PluginSend2FormUI inputVarForm = new  PluginSend2FormUI(list,getTypeUpdate());
		Object selectObject = null;
		if (getContext().getPresentator().getSelectedItems()!=null )
			selectObject=getContext().getPresentator().getSelectedItems().get(0);
		
		
		// Field keys run from 1 to the field count, so field i+1 is read and its value is stored
		// under that same key in getRezFields.
		for (int i = 0; i<inputVarForm.getSend2Form().getListFields().size(); i++ ) {
			Field4PluginSend var = inputVarForm.getSend2Form().getListFields().get(i+1) ;
			PluginsVariable pv = PluginsVariableFactory.varList.get(var.getIndVariable());
			Class<?> clazzP  = pv.getContent();
			String title = var.getTitle().toLowerCase();
			
			// The checks run in order and later ones overwrite earlier ones. A Date field first
			// gets today. It gets the month's first day if its lowercased title contains "ачал"
			// after the first character, or the last day for "кон".
			if (clazzP.isAssignableFrom(Date.class))
				inputVarForm.getSend2Form().getRezFields().put(i+1, new Date());
			
			
			if (clazzP.isAssignableFrom(Date.class) && title.indexOf("ачал") > 0 )
				inputVarForm.getSend2Form().getRezFields().put(i+1, CommonSearchCriteria.firstDayOfMonth(new Date()));
			if (clazzP.isAssignableFrom(Date.class) && title.indexOf("кон")  > 0)
				inputVarForm.getSend2Form().getRezFields().put(i+1, CommonSearchCriteria.lastDayOfMonth(new Date()));
			// Runs after the date checks, so a type match here replaces any date value put above.
			if (clazzP.isAssignableFrom(ViewForClass.calculateClassOfObject(selectObject))){
				inputVarForm.getSend2Form().getRezFields().put(i+1, selectObject);
			}
		}
		
		
			
		// The page is opened first so that getCurrentPanel below returns the form's panel and its
		// OK action.
		InitializedVariable.getFactory(getContext().getKeyPage()).newPage(inputVarForm.getClass(), inputVarForm.getClass(), inputVarForm,getContext());
		 // если список пустой, то сразу нажимаем ок
		 if (inputVarForm.getSend2Form().getListFields()==null || inputVarForm.getSend2Form().getListFields().size() == 0) {
			 Set<BeanViewerAction<PanelContext>> s = InitializedVariable.getFactory(getContext().getKeyPage()).getCurrentPanel().getActions();
			 for (BeanViewerAction<PanelContext> bva: s) {
				 if (bva instanceof OKButtonPlugins)
					 bva.actionPerformed(inputVarForm);
			 }
		 }
	}

	public Integer getTypeUpdate() {
		return RunPlugin.IMPORT;
	}
	
}
