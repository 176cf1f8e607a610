/*
 * Viewer for the login header image field; getShape always returns 0 and setEditable does nothing.
 */
package ru.raltezo.common.client.application;

import javax.swing.JComponent;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.ImageViewer;

public class LoginImageViewer extends ImageViewer {

    public LoginImageViewer(UIFactory<JComponent> groupFactory) {
		super(groupFactory);
	}

    public int getShape() {
        return 0;
    }

    public void setEditable(boolean b) {
    }

}
