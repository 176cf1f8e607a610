/*
 * OK button that saves the edited object through the universal proxy for its class before the
 * usual update. It then selects the saved object in the parent list when the parent's object is an
 * ObjectUIList.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.proxy.UniversalProxy;

/**
 * Стандартный класс
 * переопределяем ок, чтобы после сохранения
 * выделить сохраненный объект.
 */
public class OkWithSave extends PanelContext.OKButton {

	@SuppressWarnings("unchecked")
	public void setSelection(Object o) {
		// Other parent objects get no selection change.
		if (((ViewerContext)getContext().getParentContext()).getObject() instanceof ObjectUIList<?>)
			((ObjectUIList)((ViewerContext)getContext().getParentContext()).getObject()).setSelection(o);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void update(Object object) {
		UniversalProxy proxy = CurrentProxyFactory.getProxy(object.getClass());
		object = ManagerBD.universalSave(proxy, object, getContext().getKeyPage());
		// A null save result skips both the update and the selection.
		if (object != null) {
			super.update(object);
			setSelection(object);
		}
	}

	/**
	 * По умолчанию всегда нужно проверять
	 * валидность данных.
	 */
	public boolean isFormValidatorAcceptor() {
		return true;
	}
}
