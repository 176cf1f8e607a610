/*
 * Holds a list of objects of one class for the bean viewer. The annotations lay out a list view
 * with a cancel action, and a list field with add, edit, remove and search buttons. The list is
 * created lazily from the class given to the constructor.
 */
package ru.raltezo.common.utils.protocol;

import java.io.Serializable;
import java.util.List;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

@ListView(views = @View(title = "Список", actions = @ActionViewer(clazz = Cancel.class)))
public class ObjectList implements Serializable {
	private static final long serialVersionUID = 7772773639661204527L;
	// Transient, so it is not serialized. After deserialization it is null until getList builds a
	// new empty list.
	private transient List<Object> list;
	// Used only to type the ObjectUIList that getList creates when no list is set.
	private Class<Object> cls;
	
	@ListField(fields=@Field(title="Объекты", panels = @PanelField(actions={
		@ActionField(clazz=BeanViewerAction.Adder.class),
		@ActionField(clazz=BeanViewerAction.Editor.class),
		@ActionField(clazz=RemoverButtonInAsyncList.class),
		@ActionField(clazz=SearchButton.class)
		})))
	public List<Object> getList() {
		// Passing null to setList makes the next call create a fresh empty list.
		if(list==null)
			list = new ObjectUIList<>(cls);
		return list;
	}
	public void setList(List<Object> list) {
		this.list = list;
	}

	public ObjectList(Class<Object> cls) {
		this.cls = cls;
	}
}
