/*
 * List model for the task screen: it holds the shared task list and exposes it as a list of Task
 * rows with an editor action.
 */
package ru.raltezo.common.ui.longTask;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

@ListView(views = @View(title = "Список задач")) 
public class TaskList  {
	public TaskList() {
		super();
		// items is static, so only the first TaskList creates the two demo tasks of 50 and 300
		// steps. Every later instance shows the same tasks and their live progress.
		if(items == null){
			items = new ArrayList<Task>();
			items.add(new TestTask(50));
			items.add(new TestTask(300));
		}
	}
	
	private static List<Task> items;
	
	@ListField(fields = @Field(title = "Содержимое", content = Task.class, 
			panels = @PanelField(
					actions = @ActionField(clazz = BeanViewerAction.Editor.class))))
	public List<Task> getItems() {
		return items;
	}
}
