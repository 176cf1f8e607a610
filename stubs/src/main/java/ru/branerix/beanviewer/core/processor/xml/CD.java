// Stand-in for the maker's UI framework (ru.branerix.beanviewer): lists the XML views found on the XML path.
package ru.branerix.beanviewer.core.processor.xml;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.processor.XmlViews;
import ru.branerix.beanviewer.viewer.action.PanelContext;

@ListView(views = @View(title = "XML-схемы", actions = @ActionViewer(clazz = PanelContext.CancelButton.class)))
public class CD {
	private final List<Entry> items = new ArrayList<Entry>();

	public CD() {
		for (String name : XmlViews.list()) {
			Entry e = new Entry();
			e.className = name;
			try {
				ClassDefinition d = ClassDefinition.forClass(Class.forName(name, false, Thread.currentThread().getContextClassLoader()));
				e.title = d.getTitle();
				e.fields = d.getFields().size();
			} catch (ClassNotFoundException x) {
				e.title = "(нет класса)";
			}
			items.add(e);
		}
	}

	@ListField(fields = @Field(title = "XML-схемы", order = 10, content = Entry.class))
	public List<Entry> getItems() {
		return items;
	}

	/** One XML view: class, title and number of field variants. */
	public static class Entry {
		String className, title;
		int fields;

		@ListField(fields = @Field(title = "Класс", order = 10))
		public String getClassName() {
			return className;
		}

		@ListField(fields = @Field(title = "Заголовок", order = 20))
		public String getTitle() {
			return title;
		}

		@ListField(fields = @Field(title = "Полей", order = 30))
		public int getFields() {
			return fields;
		}
	}
}
