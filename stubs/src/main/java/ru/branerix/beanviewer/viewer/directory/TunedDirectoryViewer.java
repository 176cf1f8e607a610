// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a directory field whose text offers matching values while typing.
package ru.branerix.beanviewer.viewer.directory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.ExtendedDirectoryViewer;

/** With a tuned class (field property tunedClass, else the content class) the typed text lists getTunedValues(text). */
public class TunedDirectoryViewer<T> extends ExtendedDirectoryViewer<T> {
	private static final Logger logger = Logger.getLogger(TunedDirectoryViewer.class);
	private static final int SHOWN = 15;

	/** False while the text is set by the viewer itself (no lookup then). */
	protected boolean canReadTunedValues = true;
	private final JPopupMenu popup = new JPopupMenu();
	private final Timer timer;
	private final JTextField field;

	public TunedDirectoryViewer(UIFactory<T> factory) {
		super(factory);
		popup.setFocusable(false);
		timer = new Timer(300, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				offer();
			}
		});
		timer.setRepeats(false);
		field = getTextField();
		field.setEditable(true);
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				typed();
			}

			public void removeUpdate(DocumentEvent e) {
				typed();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		field.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				popup.setVisible(false);
				setTextToComponent(getValue() == null ? "" : valueToString(getValue()));
			}
		});
	}

	public Class<?> getTunedClass() {
		String c = getFieldProperty("tunedClass");
		if (c != null)
			try {
				return Class.forName(c);
			} catch (ClassNotFoundException e) {
				logger.warn("Tuned class not found: " + c);
			}
		return getContentClass();
	}

	/** Candidates for the typed text. */
	public List<?> getTunedValues(String match) {
		return null;
	}

	/** The text of a directory object; the default text of a value unless valueToString is overridden. */
	public String objectToString(Object o) {
		return String.valueOf(o);
	}

	@Override
	public String valueToString(Object value) {
		return objectToString(value);
	}

	@Override
	protected void setTextToComponent(String s) {
		boolean c = canReadTunedValues;
		canReadTunedValues = false;
		super.setTextToComponent(s);
		canReadTunedValues = c;
	}

	private void typed() {
		if (canReadTunedValues && field.isEditable())
			timer.restart();
	}

	private void offer() {
		popup.setVisible(false);
		popup.removeAll();
		try {
			List<?> values = getTunedClass() == null ? null : getTunedValues(field.getText());
			for (int i = 0; values != null && i < values.size() && i < SHOWN; i++) {
				final Object v = values.get(i);
				if (v == null)
					continue;
				JMenuItem mi = new JMenuItem(valueToString(v));
				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setValue(v);
					}
				});
				popup.add(mi);
			}
		} catch (RuntimeException e) {
			logger.error("Tuned values failed", e);
		}
		if (popup.getComponentCount() > 0)
			popup.show(field, 0, field.getHeight());
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		field.setEditable(editable && getTunedClass() != null);
	}
}
