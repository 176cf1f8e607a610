// Stand-in for the maker's UI framework (ru.branerix.beanviewer): date text field with a picker button.
package ru.branerix.beanviewer.viewer.simple.date;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import net.miginfocom.swing.MigLayout;
import ru.branerix.beanviewer.core.DefaultViewer;
import ru.branerix.beanviewer.core.UIFactory;

/** Text "dd.MM.yyyy" (UI property format=... changes it) and a button choosing the date in a spinner. */
@SuppressWarnings("unchecked")
public class DateWithButton<T> extends DefaultViewer<T> {
	private final JPanel panel = new JPanel(new MigLayout("insets 0, gap 2", "[grow,fill][]"));

	public DateWithButton(UIFactory<T> factory) {
		super(factory);
		pattern = "dd.MM.yyyy";
		JButton b = new JButton("...");
		b.setMargin(new java.awt.Insets(0, 4, 0, 4));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		panel.add(text);
		panel.add(b);
	}

	@Override
	protected Class<?> defaultType() {
		return Date.class;
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) panel;
	}

	private void choose() {
		if (!text.isEditable())
			return;
		Object v = getValue();
		JSpinner s = new JSpinner(new SpinnerDateModel(v instanceof Date ? (Date) v : new Date(), null, null, java.util.Calendar.DAY_OF_MONTH));
		s.setEditor(new JSpinner.DateEditor(s, pattern));
		if (JOptionPane.showConfirmDialog(panel, s, "Дата", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			text.setText(format(s.getValue()));
			edited();
		}
	}
}
