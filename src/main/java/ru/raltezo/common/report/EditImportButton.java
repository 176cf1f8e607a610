/*
 * Opens the import settings page for the first selected PluginDescription, using the page factory
 * of the current page key. At least one item must be selected.
 */
package ru.raltezo.common.report;

import java.util.List;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.PluginDescription;
import ru.raltezo.common.ui.task.ServerTaskList;

public class EditImportButton  extends ServerTaskList.Editor 
{

	public String getHint() 
	{
		return "Редактировать настройки импорта";
	}

	@Override
	public void actionPerformed(Object object) 
	{
		List<Object> selectedItems = getContext().getPresentator().getSelectedItems();
		PluginDescription pd = (PluginDescription) selectedItems.get(0);
		InitializedVariable.getFactory (getContext().getKeyPage()).newPage (
				PluginDescription.class, 
				PluginDescription.class, 
				pd, 
				getContext(), 
				"importSettings");
	}

}
