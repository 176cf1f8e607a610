package ru.raltezo.common.report;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.menu.EditWorkPlaces;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;

public class OkSaveReportButton extends OkWithSave {
	
	UIModuleWSProxy proxy = CurrentProxyFactory.getProxy(UIModule.class);
	UseModulesSearchCriteria scUIModule;

	public OkSaveReportButton() {
		super();
		scUIModule = new UseModulesSearchCriteria();
	}
	
	@Override
	public void actionPerformed(Object message) {		
		
		scUIModule.setType(UIModule.TYPE_REPORT);
		
		ReportTuningExt rtExt = (ReportTuningExt)getContext().getObject();
		
		rtExt.setClassName(rtExt.getPlugin().getName());
		
		getContext().setObject(rtExt);
		
		// The stored name of a saved report: a change action (ChangePluginName) may already have
		// applied the form's edits to the object, so comparing the stored name with the name read
		// after updateMainObject detects a rename. A new report has none, and no module to rename.
		String oldName = rtExt.getId() == null ? null
				: ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).getCurrentObject(InitializedVariable.context, rtExt.getId()).getName();
		
		// обновляем главный объект, в данном случае - отчет
		getContext().getPanel().updateMainObject();
		
		boolean insert = false;
		// A null id after the update means the report has never been saved, so this save creates
		// it.
		if(((ReportTuningExt)getContext().getObject()).getId() == null) insert = true;
		
		String newName = ((ReportTuningExt)getContext().getObject()).getName();
		
		// The comparison ignores case, so a change of letter case alone is not treated as a
		// rename.
		if (!newName.equalsIgnoreCase(oldName)) {

			// ищем uiModule и редактируем его с учетом редактирований в форме отчета
			UIModule module = findUIModule(oldName);
		
			if (module != null) {
			
				module.setName(newName);
				module = (UIModule)ManagerBD.universalSave(proxy, module);
			}
		}else{
			UIModule module = findUIModule(newName);
			// Even when the name is unchanged, a report with no matching UI module gets one
			// created after saving, as a new report would.
			if (module == null) insert = true;
		}
		// вызываем удаленный метод на сохранение
		super.actionPerformed(message);
		
		//при создании добавляем отчет на РМ
		if(insert){
			EditWorkPlaces.saveUIModule(newName, "отчет - добавлено при создании", UIModule.TYPE_REPORT, rtExt.getClassName(), "");
		}
	}
	
	private UIModule findUIModule(String nameModule)
	{			
		// The module carries the report's name, so only that name matches; no name, no module.
		if (nameModule == null) return null;
		scUIModule.setTempName(nameModule);
					
		SearchResultList sr = (SearchResultList) proxy._universalLoadList(InitializedVariable.context, scUIModule);
		
		if (!sr.isEmpty()) return (UIModule)sr.getObjList()[0];
		
		return null;
	}

}
