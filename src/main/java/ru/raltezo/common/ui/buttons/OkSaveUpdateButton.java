/*
 * OK button of the priority form that makes a new user the creator of every listed object. It
 * stops with a message when the group and user are unchanged. After the change it redraws the
 * panel two context levels up and closes.
 */
package ru.raltezo.common.ui.buttons;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.ChangerInfo;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.proxy.UniversalProxy;

/**
 *
 * Стандартный класс - для формы приоритетное начальство , нажатие кнопки сохранить и обновить
 */
public class OkSaveUpdateButton extends OkWithSave {

  @Override
  public void actionPerformed(Object message) {
		  // Stopping the cell editor first commits a value still being typed before
		  // updateMainObject reads the panel.
		  getContext().getPanel().stopCellEditor();
		  getContext().getPanel().updateMainObject();
		  UpdatePriorityGroupForm form = (UpdatePriorityGroupForm) getObject();
		  List<Object> list = form.getList();
		  // Unchanged means the same group is kept and the old user string equals the new user's
		  // trimmed name. For example, old admin and new name admin with a trailing space count as
		  // unchanged.
		  if((form.getGroup()!=null && form.getGroup().equals(form.getNewGroup())) && form.getOldUser().equals(form.newUser.getName().trim())) {
			  showMessage("Новая установки совпадают с текущими.");
			  return;
		  }
		  // The list must be non-empty: the proxy comes from its first element's class and serves
		  // every element.
		  UniversalProxy proxy = CurrentProxyFactory.getProxy(list.get(0).getClass());
		  for(int i=0; i<list.size(); i++ ) {
			  Object obj = list.get(i);
			  saveUpdateObject(InitializedVariable.getContext(getContext().getKeyPage()), proxy, form.getNewUser(), obj);
		  }
		  ((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).getPanel().updateUI();
		  close();
  }
  
  public void saveUpdateObject(InvocationContext context, UniversalProxy proxy, User user,  Object obj ) {
	  // Users groups are updated on the server by group id and user id. ChangerInfo objects get
	  // the user set and are saved. Other types are skipped.
	  if(obj instanceof UsersGroup) {
		  UsersGroup ob = (UsersGroup) obj;
		  UsersGroupWSProxy usersGroupWSProxy = CurrentProxyFactory.getProxy(UsersGroup.class); 
      usersGroupWSProxy.updateUsersGroupCreatedBy( InitializedVariable.getContext(getContext().getKeyPage()), ob.getId(), user.getId());
	  }
	  if(obj instanceof ChangerInfo ) {
		  ChangerInfo ob =(ChangerInfo) obj;
		  ob.setCreatedBy(user);
		  ob =(ChangerInfo) proxy._universalSave( InitializedVariable.getContext(getContext().getKeyPage()),ob);
	  }
  }
  
  public void showMessage(String string) {
	  // Shows an error dialog with a single OK button on this page's factory.
	  InitializedVariable.getFactory(getContext().getKeyPage()).runMessageEx(new ErrorMessage(string), new BeanViewerAction[] {new MessageOKButton()});
  }
}
