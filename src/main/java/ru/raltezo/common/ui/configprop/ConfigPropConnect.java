/*
 * Holds one connection: a display name, a URL, a default user name and an integer order.
 * ConfigProperties stores each field under a key made of a prefix plus the order, and sorts
 * connections by order before it picks a default.
 */
package ru.raltezo.common.ui.configprop;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OkWithoutSave;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

@ListView(views = @View(title = "Подключение", layoutKeys="tabSplitPercentLayoutManager", actions={
		@ActionViewer(clazz=OkWithoutSave.class),
		@ActionViewer(clazz=Cancel.class)
		}))
public class ConfigPropConnect implements  Comparable<ConfigPropConnect>{
	private String name;
	private String url;
	// Used both as the sort key and as the numeric suffix of the "name", "url" and "userName"
	// property keys.
	private Integer order;
	private String userName;
	
	// Optional. saveToPropertire writes an empty string when it is null.
	@ListField(fields= @Field(title="Имя пользователя по умолчанию", propertiesLayout = "0/ wrap 2, fillx",order=200))
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@ListField(fields= @Field(title="Наименование",order=100, propertiesLayout = "0/ wrap 2, fillx",
			validators="Неопределенное значение: Наименование должно быть установлено:IsNull"))
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@ListField(fields= @Field(title="URL",order=200, propertiesLayout = "0",
			validators="Неопределенное значение: URL должен быть установлен:IsNull"))
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@ListField(fields= @Field(title="Порядок",order=300, propertiesLayout = "0",
			validators="Неопределенное значение: Порядок должен быть установлен:IsNull"))
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	// Returns null when the name is unset.
	@Override
	public String toString() {
		return getName();
	}
	// Sorts ascending by the numeric order, so 2 comes before 10. A null argument counts as
	// smaller. A null order on either side throws NullPointerException.
	@Override
	public int compareTo(ConfigPropConnect o) {
		if (o==null)
			return 1;
		return getOrder().compareTo(o.getOrder());
	}

}
