/*
 * Opens the parameter list for one user, group or role, with no workplace at first. It adds an
 * editable Модуль field whose empty entry means no workplace binding. Setting the workplace calls
 * the common setWorkPlace, which clears the cached list so the parameters are fetched again for
 * the new owner and workplace pair.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.raltezo.common.ui.menu.WorkPlaceViewer;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.ext.UsersGroupExt;

/**
 * для пользователя/группы/роли
 * одно из полей - рабочее место, допускающее пустое значение (без привязки к РМ);
 * при его изменении список параметров обновляется.
 * 
 * Окно на добавление/редактирование параметров - формы определены в ApplicationHelper.formForSVPList
 *    см. AdderButton и EditorButton в ListSystemParameterCommon
 *
 */
@ListView(views = { @View(title = ("Список параметров" ), actions = { @ActionViewer(clazz = OKButtonLocate.class), @ActionViewer(clazz = Cancel.class)} ) })
public class ListSystemParameterForOwner  extends ListSystemParameterCommon{

	public ListSystemParameterForOwner(RightsOwner currentU,Boolean isGroup) {
		super(currentU, null, "");
	    String mess =  "пользователя - ";
	    // For a group, currentU must be a UsersGroupExt. A positive isRole labels it a role:
	    // isRole 1 gives "Параметры для роли - " plus the name, while 0 keeps "группы - ".
	    if(isGroup) {
	    	UsersGroupExt ug = (UsersGroupExt) currentU;
	    	mess= "группы - ";
	    	if (ug.getIsRole()!=0 && ug.getIsRole() > 0)  mess= "роли - ";
	    }
	    setInfo( "Параметры для "+mess +  currentU.getName());
	}

	@Override
	@ListField(fields = @Field(title = "Модуль",  order = 70,  emptyItemPresent = true, readOnly=false, viewer = WorkPlaceViewer.class, changeAction = ChangeWorkPlace.class))
	public WorkPlace getWorkPlace() {
		 return super.getWorkPlace();
	}
	
	@Override
	public void setWorkPlace(WorkPlace workPlace) {
		super.setWorkPlace(workPlace);
	}
	
}
