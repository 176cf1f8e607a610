/*
 * Holds the name and value of one extra configuration property. The bean viewer shows it as a
 * dialog with OK and Cancel actions. ConfigProperties keeps one of these for each property key it
 * does not map to a connection.
 */
package ru.raltezo.common.ui.configprop;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OkWithoutSave;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

@ListView(views = @View(title = "Дополнительное свойство", layoutKeys="tabSplitPercentLayoutManager", actions={
		@ActionViewer(clazz=OkWithoutSave.class),
		@ActionViewer(clazz=Cancel.class)
		}))
public class ConfigProp {
	// saveToPropertire uses the name as the Properties key and the value as the value. Properties
	// rejects null in either place, and save calls trim on both, so neither may be null.
	private String name;
	private String value;
	
	@ListField(fields= @Field(title="Наименование", propertiesLayout = "0/ wrap 2, fillx",order=100,
			validators="Неопределенное значение: Наименование должно быть установлено:IsNull"))
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@ListField(fields= @Field(title="Значение",order=200, propertiesLayout = "0",
			validators="Неопределенное значение: Значение должно быть установлено:IsNull"))
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
