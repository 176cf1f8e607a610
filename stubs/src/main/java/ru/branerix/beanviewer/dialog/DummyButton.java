// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a message button with a given caption.
package ru.branerix.beanviewer.dialog;

import ru.branerix.beanviewer.viewer.BeanViewerAction;

@SuppressWarnings("rawtypes")
public class DummyButton extends BeanViewerAction {
	public DummyButton(String caption) {
		setName(caption);
	}
}
