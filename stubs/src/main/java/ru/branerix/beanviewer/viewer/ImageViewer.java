// Stand-in for the maker's UI framework (ru.branerix.beanviewer): shows an image.
package ru.branerix.beanviewer.viewer;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

/** Value: an Image, Icon, byte[] (image data) or a classpath/file path. */
@SuppressWarnings("unchecked")
public class ImageViewer<T> extends FieldViewer<T> {
	private final JLabel label = new JLabel("", SwingConstants.CENTER);

	public ImageViewer(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) label;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		Icon icon = null;
		if (value instanceof Image)
			icon = new ImageIcon((Image) value);
		else if (value instanceof Icon)
			icon = (Icon) value;
		else if (value instanceof byte[])
			icon = new ImageIcon((byte[]) value);
		else if (value instanceof String) {
			URL u = ImageViewer.class.getResource((String) value);
			icon = u != null ? new ImageIcon(u) : new java.io.File((String) value).isFile() ? new ImageIcon((String) value) : null;
		}
		label.setIcon(icon);
	}
}
