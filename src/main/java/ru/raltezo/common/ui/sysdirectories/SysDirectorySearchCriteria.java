/*
 * Filter form for the directory list, holding one name field. Its OK action re-reads the list
 * through ListDirectories.getItems.
 */
package ru.raltezo.common.ui.sysdirectories;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.CommonSearchCriteria;

@ListView(views = {@View(title = "Фильтр справочников",layoutKeys = "tabSplitPercentLayoutManager", 
		actions = {@ActionViewer(clazz = SearchOkButtonInListDirectory.class),
		@ActionViewer(clazz = Cancel.class)}) })
public class SysDirectorySearchCriteria extends CommonSearchCriteria{

	private static final long serialVersionUID = -7673160777542637208L;

	
	// Matched as a case-insensitive prefix after every '*' is removed. A null name turns filtering
	// off.
	@ListField(fields = @Field(title = "Наименование",propertiesLayout = "0# cell 1 0, w 300# cell 0 0"))
	public String getName() {
		return name;
	}
	private String name;

	public void setName(String name) {
		this.name = name;
	}
	
}
