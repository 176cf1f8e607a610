// Stand-in for the maker's UI framework (ru.branerix.beanviewer): default read-only table cell.
package ru.branerix.beanviewer.viewer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

/** jtf is the cell's label; subclasses write their text into it. */
@SuppressWarnings("unchecked")
public class DefaultTableCellViewer<T> extends FieldViewer<T> {
	protected T jtf;

	public DefaultTableCellViewer(UIFactory<T> factory) {
		super(factory);
		jtf = (T) new JLabel();
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		getFactory().setBFColorsToComponent(jtf, isSelected);
		return jtf;
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		getFactory().setTextToComponent(jtf, toText(value));
	}

	/** The cell text of a value (dates as dd.MM.yyyy[ HH:mm], booleans as Да/Нет). */
	public static String toText(Object v) {
		if (v == null)
			return "";
		if (v instanceof Date) {
			Calendar c = Calendar.getInstance();
			c.setTime((Date) v);
			boolean time = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) > 0;
			return new SimpleDateFormat(time ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy").format((Date) v);
		}
		if (v instanceof Boolean)
			return (Boolean) v ? "Да" : "Нет";
		return v.toString();
	}
}
