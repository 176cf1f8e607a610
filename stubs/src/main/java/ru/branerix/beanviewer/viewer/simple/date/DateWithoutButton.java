// Stand-in for the maker's UI framework (ru.branerix.beanviewer): date and time text field.
package ru.branerix.beanviewer.viewer.simple.date;

import java.util.Date;

import ru.branerix.beanviewer.core.DefaultViewer;
import ru.branerix.beanviewer.core.UIFactory;

/** Text "dd.MM.yyyy HH:mm" (UI property format=... changes it). */
public class DateWithoutButton<T> extends DefaultViewer<T> {
	public DateWithoutButton(UIFactory<T> factory) {
		super(factory);
		pattern = "dd.MM.yyyy HH:mm";
	}

	@Override
	protected Class<?> defaultType() {
		return Date.class;
	}
}
