/*
 * OK button that performs the usual update without saving. It then selects the updated object's
 * row when the parent viewer is a list viewer.
 */
package ru.raltezo.common.ui.buttons;

import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;

/**
 * Стандартный класс
 * переопределяем ок, чтобы после обновления
 * выделить объект в списке.
 */
public class OkWithoutSave extends PanelContext.OKButton {
	
	/**
	 * По умолчанию всегда нужно проверять
	 * валидность данных.
	 */
	public boolean isFormValidatorAcceptor() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(Object object) {
		super.update(object);
		if(getContext().getParentContext()!=null && ((ViewerContext)getContext().getParentContext()).getPresentator().getViewer() instanceof ListViewer<?>) {
                // The row is found by indexOf on the table model's list. An object not in the list
                // gives -1, which is passed to setSelectedRows as is.
                int i = ((ListViewer)((ViewerContext)getContext().getParentContext()).getPresentator().getViewer()).getTM().list.indexOf(object);
                ((ListViewer)((ViewerContext)getContext().getParentContext()).getPresentator().getViewer()).getTM().setSelectedRows(new int[]{i});
			}
	}
}
