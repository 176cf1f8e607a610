/*
 * For the rows selected in a list, checks that each object records its creator and that all
 * creators share one primary group. It then opens UpdatePriorityGroupForm with that group id;
 * otherwise it shows an error dialog. A class whose name ends in "UI" is first mapped through
 * CommonMethods.toSourceClass so the type test sees the source entity. extractedUser takes the
 * creator directly from a ChangerInfo, or fetches it by id through the user service for a
 * ChangerInfoThin.
 */
package ru.raltezo.common.ui.buttons;

import java.util.List;

import ru.raltezo.common.core.CommonMethods;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.entities.ChangerInfo;
import ru.branerix.ws.objects.core.entities.ChangerInfoThin;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.proxy.UniversalProxy;

/**
 * @description : Кнопка смены приоритетной группы
 */
public class UpdateGroupPriorityButton extends BeanViewerAction<ViewerContext> {
	/**
	 * The user service proxy is obtained once, when the button is constructed.
	 */
	UserWSProxy userWSProxy = CurrentProxyFactory
			.getProxy(User.class);

	@Override
	public void actionPerformed(Object message) {
		List<Object> listObject = ((BigContentViewer) getContext()
				.getPresentator().getViewer()).getSelectedItems();
		if (listObject != null && listObject.size() > 0) {
			Object value = listObject.get(0);
			// Only the first item's class decides whether the objects carry creator data. Later
			// items go through extractedUser, which returns null for other types, and a null user
			// fails the group check below.
			Class valueClass = listObject.get(0).getClass();
			// Получаем высокоуровневый класс, чтоб можно было вызвать
			// стандартный метод
			if (valueClass.getName().endsWith("UI")) {
				valueClass = CommonMethods.toSourceClass(valueClass);
			}
			boolean hasLowEntity = false;
			if (ChangerInfo.class.isAssignableFrom(valueClass)
					|| ChangerInfoThin.class.isAssignableFrom(valueClass)) {
				hasLowEntity = true;
			}
			if (!hasLowEntity) {
				InitializedVariable.getFactory(
						getContext().getKeyPage())
						.runMessageEx(
								new ErrorMessage(
										"У объекта нет свойства \n'Пользователь, создавший объект'."),
								new BeanViewerAction[] { new MessageOKButton() });
				return;
			}

			// Stays true only if every later creator and the first creator are non-null, have
			// group ids and have equal ids. For example, groups 5, 5, 7 fail on the third item.
			// With a single selected item the loop does not run, so the form opens even when that
			// creator or its group id is null.
			boolean hasOneUserPriorityGroup = true;

			Long primaryGroupId = null;

			UniversalProxy proxy = CurrentProxyFactory.getProxy(valueClass);
			User user0 = extractedUser(value, proxy);
			if (user0 != null)
				primaryGroupId = user0.getPrimaryGroupId();
			for (int i = 1; i < listObject.size(); i++) {
				User user = extractedUser(listObject.get(i), proxy);
				if ((user0 == null)
						|| (user == null)
						|| (user0.getPrimaryGroupId() == null)
						|| (user.getPrimaryGroupId() == null)
						|| (!user.getPrimaryGroupId().equals(
								user0.getPrimaryGroupId()))) {
					hasOneUserPriorityGroup = false;
				}
			}
			
			if (hasOneUserPriorityGroup){
				viewForm(listObject, primaryGroupId);
			}else{
				InitializedVariable.getFactory(
						getContext().getKeyPage())
						.runMessageEx(
								new ErrorMessage(
										"В выбранном списке есть объекты, \n"
										+ "созданные пользователями  с несовпадающими приоритетными группами."),
								new BeanViewerAction[] { new MessageOKButton() });
				return;
			}

		}
	}

	/**
	 * Opens the form as a new page through the current viewer's factory, with the form both as
	 * page class and bean value.
	 */
	public void viewForm(List<Object> listObject, Long primaryGroupId) {
		UpdatePriorityGroupForm form = new UpdatePriorityGroupForm(listObject,
				primaryGroupId);
		getContext()
				.getPresentator()
				.getViewer()
				.getFactory()
				.newPage(UpdatePriorityGroupForm.class,
						UpdatePriorityGroupForm.class, form,
						getContext());
	}

	/**
	 * Returns null when the value is neither type. If a class were both types, the fetched
	 * ChangerInfoThin creator would replace the ChangerInfo one.
	 */
	public User extractedUser(Object value, UniversalProxy proxy) {
		User user = null;
		if (ChangerInfo.class.isAssignableFrom(value.getClass())) {
			user = ((ChangerInfo) value).getCreatedBy();
		}
		if (ChangerInfoThin.class.isAssignableFrom(value.getClass())) {
			user = userWSProxy._universalGetCurrentObject(InitializedVariable
					.getContext(getContext().getKeyPage()),
					((ChangerInfoThin) value).getCreatedById());
		}
		return user;
	}

	@Override
	public String getHint() {
		return "Сменить приоритетную группу";
	}

	@Override
	public String getIcon() {
		return ResourceStrings.btUpdateGroupPriority;
	}

}
