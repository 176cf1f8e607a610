// Stand-in for the maker's UI framework (ru.branerix.beanviewer): keeps the frame title, ignoring the path.
package ru.branerix.beanviewer.swing;

import javax.swing.JFrame;

import ru.branerix.beanviewer.core.flow.FlowNavigator;

public class SwingSimpleFlowNavigator implements FlowNavigator {
	protected final JFrame frame;
	protected final String title;

	public SwingSimpleFlowNavigator(JFrame frame, String title) {
		this.frame = frame;
		this.title = title;
	}

	public void setPath(Object path) {
		if (title != null)
			frame.setTitle(title);
	}
}
