/*
 * Bean viewer field editor that turns the entered text into a URL. Text that is not a well-formed
 * URL gives null, which URLPresentator's button ignores.
 */
package ru.raltezo.common.utils.protocol;

import java.net.MalformedURLException;
import java.net.URL;

import ru.branerix.beanviewer.core.DefaultViewer;
import ru.branerix.beanviewer.core.UIFactory;

public class URLViewer<T> extends DefaultViewer<T> {

	@Override
	public Object getValue() {
		try {
			// The cast requires the inherited value to be a String. Parsing frc addresses depends
			// on the handler factory installed by URLPresentator.
			return new URL((String) super.getValue());
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public URLViewer(UIFactory<T> factory) {
		super(factory);
	}

}
