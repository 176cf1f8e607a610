/*
 * Shared action behind the rights import and export buttons, where the isImport flag chooses the
 * direction, icon and hint. When the parent panel holds a MethodListForGroup, its owner is the
 * single item processed, and that list is also passed to import. Otherwise the presentator's
 * selected rows are used, and import requires exactly one of them. Each click hands the work to a
 * new RightsIO instance.
 */
package ru.raltezo.common.ui.permissionmethod.right;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.common.MethodListForGroup;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class RightsIOButton extends
		BeanViewerAction<ViewerContext> {
	
	/**
	 * Only RightsImportButton's constructor sets this to true; false means export.
	 */
	protected Boolean isImport = false;

	/**
	 * Checks each link of the context chain for null, so it can be called before a context or
	 * parent object exists.
	 */
	private Boolean isMethodList() {
		if(getContext() == null)
			return false;
		if(getContext().getParentContext() == null)
			return false;
		if(((PanelContext) getContext().getParentContext()).getObject() == null)
			return false;
		return ((PanelContext) getContext().getParentContext()).getObject() instanceof MethodListForGroup;
	}
	
	@Override
	public void actionPerformed(Object message) {
		
		JPanel panel = (JPanel)((BeanPanel)InitializedVariable.factory.getCurrentPanel(getContext().getKeyPage())).getPanel();
		
	

		
			List<Object> selectedItems;
			MethodListForGroup methodList = null;
			// Inside a method list, the owner is wrapped as a one-element selection.
			if(isMethodList()){
				selectedItems = new ArrayList<Object>();
			selectedItems.add(((MethodListForGroup)((PanelContext) getContext().getParentContext()).getObject()).getOwner());
			 methodList = (MethodListForGroup)((PanelContext) getContext().getParentContext()).getObject();
			}
			else{
				selectedItems = getContext().getPresentator().getSelectedItems();
				// For import outside a method list, zero or several selected rows show a message
				// and stop the action.
				if (isImport && selectedItems.size()!=1){
					JOptionPane.showMessageDialog(null, "В списке должна быть выделена только одна строка!");
					return;
				}
				
			
			}
		
			if(isImport){
		new RightsIO().rights_import(selectedItems,methodList,panel);
			}else{
				// Export receives no method list, only the items and the panel.
				new RightsIO().rights_export(selectedItems,panel);
			}
		
	}

	/**
	 * Returns true outside a method list, where an empty selection leaves nothing to process;
	 * inside one, the owner stands in for the selection.
	 */
	public boolean isNotEnableWithEmptySelection() {
		
			return !isMethodList();
	}

	@Override
	public String getIcon() {
		if(isImport)
		return ResourceStrings.btRightsImport;
		return ResourceStrings.btRightsExport;
	}

	public String getHint() {
		if(isImport)
				return "Импорт прав на методы";
		return  "Экспорт прав на методы";
	}
}
