/*
 * A list action makes a copy of a selected integration tuning. It reloads the stored record,
 * copies its settings into a new object and saves that through ManagerBD. It then refreshes the
 * owning IntegrationTuningList so the copy appears in the list.
 */
package ru.raltezo.common.integration;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.CopyPluginButton;
import ru.raltezo.common.ui.ManagerBD;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.IntegrationTuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;

public class CopyIntegrationButton extends CopyPluginButton{
	
	@Override
	public Object copyPlugin(Object object) {
		IntegrationTuningWSProxy service=CurrentProxyFactory.getProxy(IntegrationTuning.class);		
		Long objectId = ((IntegrationTuning) object).getId();
		// Loads the stored record by id, so the copy uses saved values rather than the row object.
		// If the record is not found, nothing is copied and null is returned.
		IntegrationTuning oldIT = service.getCurrentObject ( InitializedVariable.getContext(getContext().getKeyPage()),objectId);
		if(oldIT==null)return null;
		
		// The id is left unset, so only the copied settings go to the save.
		IntegrationTuning newIT = new IntegrationTuning();
		// The new name is the original name with a copy prefix in front.
		newIT.setName("Копия ".concat(oldIT.getName()));
		newIT.setClassName(oldIT.getClassName());
		newIT.setClassNameIntegration(oldIT.getClassNameIntegration());
		newIT.setFields(oldIT.getFields());
		newIT.setFileNameMask(oldIT.getFileNameMask());
		newIT.setPathToCatalogOfReport(oldIT.getPathToCatalogOfReport());
		newIT.setPathToFile(oldIT.getPathToFile());
		newIT.setSeparator(oldIT.getSeparator());
		newIT.setTopId(oldIT.getTopId());
		newIT.setTypeCode(oldIT.getTypeCode());
		newIT.setTypeIntegration(oldIT.getTypeIntegration());
		newIT.setListVar(oldIT.getListVar());
		
		
		newIT=(IntegrationTuning) ManagerBD.universalSave(service, newIT, getContext().getKeyPage());
		// The parent context's object must be an IntegrationTuningList, or the cast fails.
		PanelContext pc = (PanelContext)getContext().getParentContext();
		IntegrationTuningList pl = (IntegrationTuningList)pc.getObject();
		pl.refresh();
		return newIT;
	}
	
}
