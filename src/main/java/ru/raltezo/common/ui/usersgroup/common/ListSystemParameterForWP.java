/*
 * Opens the parameter list for a fixed workplace, with no owner at first, and makes the owner an
 * editable Владелец field with an empty choice. Setting the owner calls the common setOwner, which
 * clears the cached list so the next getItems reloads for the chosen owner.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OKButtonLocate;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.WorkPlace;

@ListView(views = { @View(title = ("Список параметров" ), actions = { @ActionViewer(clazz = OKButtonLocate.class), @ActionViewer(clazz = Cancel.class)} ) })
public class ListSystemParameterForWP extends ListSystemParameterCommon {

	public ListSystemParameterForWP(WorkPlace workPlace) {
		super(null, workPlace, "");
		
		// workPlace must not be null here, since its title builds the info line.
		setInfo( "Параметры для модуля - " +  workPlace.getTitle());
		
	}

	 @Override
	 @ListField(fields = @Field(title = "Владелец",  order = 50,  emptyItemPresent = true, viewer = UsersAndGroupViewer.class, changeAction = ChangeWorkPlace.class))
	 public RightsOwner getOwner() {
		 return super.getOwner();
	 }
	 


}
