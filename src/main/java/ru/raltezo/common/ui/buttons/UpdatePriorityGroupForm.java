/*
 * Bean shown as the priority-group change form. The annotations on its getters define the fields:
 * the object description, the current group, the new group, and a user of the group with a
 * validator and ChangeNewUser as the change action. The view offers OkSaveUpdateButton and the
 * panel's cancel button. The constructor loads the current group by id through the UsersGroup
 * proxy and builds the description text. beforeShow stores the panel context for later use.
 */
package ru.raltezo.common.ui.buttons;

import java.util.List;

import ru.raltezo.common.core.CommonMethods;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.directories.FRCAsyncRightOwnerViewer;
import ru.raltezo.common.ui.directories.FRCAsyncUserByGroupViewer;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;

/**
 * @description : Форма смены приоритетной группы
 */

@ListView(views = { @View(title = "Информация об объекте", actions = {
		@ActionViewer(clazz = OkSaveUpdateButton.class),
		@ActionViewer(clazz = PanelContext.CancelButton.class) }) })
public class UpdatePriorityGroupForm {

	// Holds a count text when several objects are selected, or the computed description of the
	// single object.
	String listObj;
	UsersGroup group;
	UsersGroup newGroup;
	User newUser;
	// The selected objects, exposed through getList for the code that applies the change.
	List<Object> list;
	// Initialised to an empty string by the constructor.
	String oldUser;
	// Set only by beforeShow, so it is null until the form is about to be shown.
	PanelContext pc;

	/**
	 * Вызывается перед показом.
	 * 
	 * @param pc
	 *            - контекст панели.
	 */
	public void beforeShow(PanelContext pc) {
		this.pc = pc;
	}

	// The list must be non-empty, because a single-item list is read with get(0). With 3 objects
	// the description becomes the count text ending in "3 шт.".
	public UpdatePriorityGroupForm(List<Object> l, Long primaryGroupId) {
		UsersGroupWSProxy usersGroupWSProxy = CurrentProxyFactory
				.getProxy(UsersGroup.class);
		group = usersGroupWSProxy._universalGetCurrentObject(
				InitializedVariable.context, primaryGroupId);
		setOldUser("");

		if (l.size() > 1) {
			listObj = "Выбрано объектов - " + l.size() + " шт.";
		} else {
			listObj = getCalculateDescriptionOfObject(l.get(0));
		}
		setList(l);
	}
	
	public List<Object> getList() {
		return list;
	}
	
	public void setList(List<Object> list) {
		this.list = list;
	}

	@ListField(fields = @Field(title = "Объект", order = 10, readOnly = true, propertiesUI = "background=#FFFFE1"))
	public String getListObj() {
		return listObj;
	}

	public void setListObj(String listObj) {
		this.listObj = listObj;
	}

	@ListField(fields = @Field(title = "Текущая приоритетная группа", order = 20, viewer = FRCAsyncRightOwnerViewer.class, readOnly = true, propertiesUI = "background=#FFFFE1"))
	public UsersGroup getGroup() {
		return group;
	}

	public void setGroup(UsersGroup group) {
		this.group = group;
	}

	@ListField(fields = @Field(title = "Новая приоритетная группа", order = 30, viewer = FRCAsyncRightOwnerViewer.class, readOnly = true, propertiesField = "keyView=filterUsers"))
	public UsersGroup getNewGroup() {
		return newGroup;
	}

	public void setNewGroup(UsersGroup newGroup) {
		this.newGroup = newGroup;
	}

	// Editing this field runs ChangeNewUser, and the user choices come from
	// FRCAsyncUserByGroupViewer.
	@ListField(fields = @Field(title = "Пользователь приоритетной группы", order = 40, viewer = FRCAsyncUserByGroupViewer.class, validators = "Неопределенное значение:Группа должна быть установлена:IsNull", changeAction = ChangeNewUser.class))
	public User getNewUser() {
		return newUser;
	}

	public void setNewUser(User newUser) {
		this.newUser = newUser;
	}

	// Delegates to CommonMethods, which supplies the single-object description shown in the first
	// field.
	public String getCalculateDescriptionOfObject(Object o) {
		return CommonMethods.calculateDescriptionOfObject(o);
	}

	public String getOldUser() {
		return oldUser;
	}

	public void setOldUser(String oldUser) {
		this.oldUser = oldUser;
	}

}
