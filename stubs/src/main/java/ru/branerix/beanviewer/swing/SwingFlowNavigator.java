// Stand-in for the maker's UI framework (ru.branerix.beanviewer): shows the page path in the frame title.
package ru.branerix.beanviewer.swing;

import javax.swing.JFrame;

import ru.branerix.beanviewer.core.flow.FlowNavigator;

public class SwingFlowNavigator implements FlowNavigator {
	protected final JFrame frame;
	protected final String title;

	public SwingFlowNavigator(JFrame frame, String title) {
		this.frame = frame;
		this.title = title;
	}

	/** Title "title - path". */
	public void setPath(Object path) {
		String p = path == null ? "" : path.toString();
		frame.setTitle(p.isEmpty() ? title : title + " - " + p);
	}
}
