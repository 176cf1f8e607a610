// Stand-in for the maker's UI framework (ru.branerix.beanviewer): the default one-line text viewer.
package ru.branerix.beanviewer.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextField;

/** Text by the content class: String, Integer, Long, Short, Double, Float, BigDecimal, Date (dd.MM.yyyy[ HH:mm[:ss]]). */
@SuppressWarnings("unchecked")
public class DefaultViewer<T> extends FieldViewer<T> {
	protected final JTextField text = createField();
	/** Date pattern; the UI property "format" sets it. */
	protected String pattern;
	private Object shown;
	private String shownText = "", fired = "";

	public DefaultViewer(UIFactory<T> factory) {
		super(factory);
		text.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				edited();
				fireEnter();
			}
		});
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				edited();
			}
		});
	}

	protected JTextField createField() {
		return new JTextField(15);
	}

	/** Runs the change actions if the text changed since the last time. */
	protected void edited() {
		String t = text.getText();
		if (!t.equals(fired)) {
			fired = t;
			fireChange();
		}
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) text;
	}

	/** The type edited when no content class is set. */
	protected Class<?> defaultType() {
		return String.class;
	}

	protected Class<?> type() {
		Class<?> c = getContentClass();
		return c == null ? defaultType() : Beans.wrap(c);
	}

	private static boolean known(Class<?> c) {
		return c == String.class || c == Date.class || c == char[].class || c == BigDecimal.class
				|| Number.class.isAssignableFrom(c) && c.getName().startsWith("java.lang.");
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		shown = value;
		shownText = format(value);
		fired = shownText;
		text.setText(shownText);
		text.setCaretPosition(0); // a long text shows its beginning
	}

	/** The parsed text (the value set, if the text is unchanged); plain text for other types and Strings (never null). */
	@Override
	public Object getValue() {
		String t = text.getText();
		Class<?> c = type();
		if (!known(c) || c == String.class)
			return t;
		if (t.equals(shownText))
			return shown;
		try {
			return parse(t, c);
		} catch (Exception e) {
			return shown;
		}
	}

	@Override
	public void setPropertyUI(String key, String value) {
		if ("format".equals(key)) {
			pattern = value;
			setValue(shown);
		} else
			super.setPropertyUI(key, value);
	}

	private String datePattern(Date d) {
		if (pattern != null)
			return pattern;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) == 0 ? "dd.MM.yyyy" : "dd.MM.yyyy HH:mm:ss";
	}

	protected String format(Object v) {
		if (v == null)
			return "";
		if (v instanceof Date)
			return new SimpleDateFormat(datePattern((Date) v)).format((Date) v);
		if (v instanceof char[])
			return new String((char[]) v);
		if (v instanceof BigDecimal)
			return ((BigDecimal) v).toPlainString();
		return v.toString();
	}

	protected Object parse(String t, Class<?> c) throws ParseException {
		if (c == String.class)
			return t;
		if (c == char[].class)
			return t.toCharArray();
		String s = t.trim();
		if (s.isEmpty())
			return null;
		if (c == Date.class) {
			for (String p : new String[] { pattern, "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy" })
				if (p != null)
					try {
						SimpleDateFormat f = new SimpleDateFormat(p);
						f.setLenient(false);
						return f.parse(s);
					} catch (ParseException e) {
						// next pattern
					}
			throw new ParseException(s, 0);
		}
		s = s.replace(" ", "");
		if (c == Integer.class)
			return Integer.valueOf(s);
		if (c == Long.class)
			return Long.valueOf(s);
		if (c == Short.class)
			return Short.valueOf(s);
		s = s.replace(',', '.');
		if (c == Double.class)
			return Double.valueOf(s);
		if (c == Float.class)
			return Float.valueOf(s);
		return new BigDecimal(s);
	}
}
