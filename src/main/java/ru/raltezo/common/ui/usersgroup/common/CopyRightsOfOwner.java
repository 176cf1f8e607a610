/*
 * Form bean for copying access rights from one rights owner, a user or a group, to another. Its
 * annotations lay out a read-only source name, a target picker and two int flags, one for object
 * and field rights and one for method rights, with OK and Cancel actions. setOwner must be called
 * to fill the displayed owner name, since groupName is only derived there.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.ui.BooleanFRCViewer;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.usersgroup.OKCopyRights;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.RightsOwner;

/*
 * Форма копирования прав пользователя или группы (copy rights).
 * Форма позволяет скопировать права с одного объекта (пользователя или группы) на другой.
 */

@ListView(views = 
@View(title="Копирование прав", 
actions = {
		@ActionViewer(clazz = OKCopyRights.class),
		@ActionViewer(clazz = Cancel.class)
}))		
public class CopyRightsOfOwner extends UserOrGroupCommon
{
	private RightsOwner toGroup; //объект, на который копируем
	// Both flags start as 1, so the form opens with both kinds of rights selected in their
	// BooleanFRCViewer fields.
	private int objectRights =  1;
	private int methodRights = 1;
	private String groupName;
	
	// The IsNull validator makes the target required, so the form reports an unset value instead
	// of accepting a null toGroup.
	@ListField(fields=@Field(title="Копировать для ", order=10,viewer=UsersOrGroupViewer.class, validators="Неопределенное значение:Значение должно быть установлен:IsNull"))
	public RightsOwner getToGroup() {
		return toGroup;
	}

	public void setToGroup(RightsOwner toGroup) {
		this.toGroup = toGroup;
	}

	@ListField(fields=@Field(
			title= "Права доступа к объектам и полям ",
			order = 20,
			viewer = BooleanFRCViewer.class
			))
	public int getObjectRights() {
		return objectRights;
	}

	public void setObjectRights(int objectRights) {
		this.objectRights = objectRights;
	}

	@ListField(fields=@Field(
			title= "Права доступа к методам ",
			order = 30,
			viewer = BooleanFRCViewer.class
			))
	public int getMethodRights() {
		return methodRights;
	}

	public void setMethodRights(int methodRights) {
		this.methodRights = methodRights;
	}
	
	// Order 5 places the read-only owner name above the target at 10 and the flags at 20 and 30.
	@ListField(fields=@Field(
			title= "Владелец прав",
			order= 5,
			readOnly = true
			))
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	
	// super.setOwner must run first: getNameTypeOwner builds the caption from the owner just
	// stored, so swapping the two lines would show the previous owner's name.
	@Override
	public void setOwner(RightsOwner group) {
		super.setOwner(group);
		groupName = getNameTypeOwner();
	}
}
