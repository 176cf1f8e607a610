// Stand-in for the maker's UI framework (ru.branerix.beanviewer): "OK" button of a message.
package ru.branerix.beanviewer.dialog;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

/** The dialog closes before actionPerformed runs; the default does nothing more. */
@SuppressWarnings("rawtypes")
public class MessageOKButton extends BeanViewerAction {
	@Override
	public String getName() {
		return "OK";
	}
}
