/*
 * Holds the PluginDescription items of one import run and shows them in a list viewer. The list's
 * panel offers an edit action and an import-selected action, each gated by the
 * "ReportTuningWS:save" check, and the view's only own action is an exit button.
 */
package ru.raltezo.common.plugin;

import java.util.ArrayList;

import ru.raltezo.common.report.EditImportButton;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;

@ListView(views = {
		@View (title = "Список импортируемых плагинов", actions = {
			@ActionViewer (clazz = PluginDescriptionList.ExitWithoutImageButton.class)
		})
})

public class PluginDescriptionList {
	protected ArrayList <PluginDescription> items;
	
	// Keeps the inherited cancel behaviour and changes only its look: no icon, and the label
	// "Выход".
	public static class ExitWithoutImageButton extends PanelContext.CancelButton{
		@Override
		public String getIcon() {
		    return null;
		}
		public String getName (){
			return "Выход";	
		}
	}
	
	public PluginDescriptionList (){
		items = new ArrayList <PluginDescription> ();
	}
	
	// Keeps the caller's list object itself, not a copy, so later changes made through either
	// reference are seen by both.
	public PluginDescriptionList (ArrayList <PluginDescription> items) {
		this.items = items;
	}
	
	// Both panel actions carry the same check id, so either one is offered under the same
	// permission.
	@ListField (fields = @Field(title = "Список импортируемых плагинов",
                order = 100,
    		     content = PluginDescription.class, 
    		     viewer = ListViewer.class, 
    		     propertiesLayout = "Split1/v/l/0.8", 
    		     panels = @PanelField (name = "Основное меню",
 					    order = 100,
 					    actions = {
 						@ActionField(clazz = EditImportButton.class, 
    					checks = @Check(checkId = "ReportTuningWS:save")
 						),
    					@ActionField(clazz = ImportSelected.class, 
    					checks = @Check(checkId = "ReportTuningWS:save")
 						)
 				}
			))
		)
	public ArrayList<PluginDescription> getItems () {
		return items;
	}
	public void setItems (ArrayList<PluginDescription> items) {
		this.items = items;
	}
}
