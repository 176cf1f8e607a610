// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a directory combo box with a "..." button that runs the subclass's public buttonAction().
package ru.branerix.beanviewer.viewer.simple;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.list.ActionID;

/** The choices are read anew (the "..." page may change the directory). */
@SuppressWarnings("unchecked")
public class DirectoryViewer<T> extends BaseDirectoryViewer<T> {
	private final JPanel panel = new JPanel(new MigLayout("ins 0, gap 2", "[grow,fill][]"));
	private final JButton button = new JButton("...");
	private Method buttonAction;

	public DirectoryViewer(UIFactory<T> factory) {
		super(factory);
		try {
			buttonAction = getClass().getMethod("buttonAction");
		} catch (NoSuchMethodException e) {
			button.setVisible(false);
		}
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					buttonAction.invoke(DirectoryViewer.this);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		panel.add(combo);
		panel.add(button, "w 22!, h 22!");
	}

	@Override
	boolean cacheItems() {
		return false;
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) panel;
	}

	/** Back from the directory page: re-read the choices and take the value. */
	@Override
	public void update(Object value, ActionID id) {
		load();
		setValue(value);
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		button.setEnabled(editable);
	}
}
