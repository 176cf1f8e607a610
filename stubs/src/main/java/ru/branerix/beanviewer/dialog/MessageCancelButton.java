// Stand-in for the maker's UI framework (ru.branerix.beanviewer): "Отмена" button of a message.
package ru.branerix.beanviewer.dialog;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

@SuppressWarnings("rawtypes")
public class MessageCancelButton extends BeanViewerAction {
	@Override
	public String getName() {
		return "Отмена";
	}
}
