/*
 * Directory field for picking a report: cells and text show a report by its name, typed text
 * becomes the report search's quick search, and the button opens a report list page with the
 * field's current value selected.
 */
package ru.raltezo.common.report;

import java.util.logging.Logger;

import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportTuning;

@SuppressWarnings("unchecked")
public class ReportTuningDirectoryViewer<T> extends FRCAsyncDirectoryViewer<T> {

	/**
	 * Created on the first button press and then reused, so every list page the button opens gets
	 * the same list object.
	 */
	ReportTuningList list;
	
    public Class getTableCellViewerClass()
    {
        return CheckPointDirectoryCellViewer.class;
        
    }
	
	public static class CheckPointDirectoryCellViewer<T> extends DefaultTableCellViewer<T> {

		public CheckPointDirectoryCellViewer(UIFactory<T> ui) {
			super(ui);
		}

		@Override
		public void setValue(Object object) {
			// A null value shows as an empty cell; any other value must be a ReportTuning.
			super.setValue(object == null ? "" : ((ReportTuning) object).getName());
		}
	}
	
	public ReportTuningDirectoryViewer(UIFactory<T> uiFactory) {
		super(uiFactory);
	}

	@Override
	public void setContentClass(Class<?> contentClass) {
		// The argument is ignored, so the content class is always ReportTuning whatever the caller
		// passes.
		super.setContentClass(ReportTuning.class);
	}
	
	@Override
	public String objectToString(Object value) {
		if (value == null)
			return super.objectToString(value);
		
		return ((ReportTuning) value).getName();
	}
	
	/**
	 * The criteria passed in must be a ReportTuningSearchCriteria.
	 */
	@Override
	public CommonSearchCriteria updateSearchCriteria(CommonSearchCriteria sc, String str) {
		((ReportTuningSearchCriteria) sc).setQuickSearch(str);
		return sc;
	}
	
	 public void buttonActionPerfomed() {
	        try {
	        	
	        	if(list == null)
				{
					list = new ReportTuningList();
				}
	            getFactory().newPage(ReportTuning.class, ReportTuningList.class, list, getViewerContext(), "filterInList"); 
	            
	            // The page is opened first, then the field's current value is marked as the list's
	            // selection.
	            Object o = getValue();
	            ((ObjectUIList) list.getItems()).setSelection(o);
	            
	        } catch (Exception e) {
	            // Any failure here is logged and swallowed, so the button press simply ends.
	            Logger.getLogger(ExtendedDirectoryViewer.class.getName()).severe("Can't create directory presentation " + getPresentationClass().getName());
	        }
	    }
}
