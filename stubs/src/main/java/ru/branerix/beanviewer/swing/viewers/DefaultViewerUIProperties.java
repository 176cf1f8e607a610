// Stand-in for the maker's UI framework (ru.branerix.beanviewer): UI-properties bean of simple viewers.
package ru.branerix.beanviewer.swing.viewers;

import javax.swing.SwingConstants;

public class DefaultViewerUIProperties {
	private int horizontalAlignment = SwingConstants.LEFT;

	/** A SwingConstants value. */
	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
}
