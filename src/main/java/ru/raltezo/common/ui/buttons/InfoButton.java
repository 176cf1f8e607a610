/*
 * Opens an information page about the selected object. It wraps the first selected item, with this
 * page's workplace id, in an info form and opens that form through the viewer's factory.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.utils.InfoClass;
import ru.raltezo.common.utils.InfoForm;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/**
 * Стандартный класс
 * показать информацию о выбранном объекте.
 */
public class InfoButton extends BeanViewerAction<ViewerContext> {

	public String getHint() {
		return "Информация об объекте";
	}
	@Override
	public String getIcon() {
		return ResourceStrings.btInfo;
	}
	@Override
	public void actionPerformed(Object message) {
		
		Object selectObject = null;
		// When the presentator reports no selection list, the form is built around a null object.
		// Only the first of several selected items is used.
		if(getContext().getPresentator().getSelectedItems()!=null){
			selectObject = getContext().getPresentator().getSelectedItems().get(0);
		}
		InfoForm form = new InfoForm(new InfoClass(selectObject , InitializedVariable.getWorkplaceId(getContext().getKeyPage())));
		getContext().getPresentator().getViewer().getFactory().newPage(InfoForm.class, InfoForm.class, form, getContext());
		
	}
}
