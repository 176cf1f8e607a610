// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a directory value shown as text, chosen on a list page opened by "...".
package ru.branerix.beanviewer.viewer.simple;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import net.miginfocom.swing.MigLayout;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.beanviewer.viewer.list.ListWithSelection;

/** The "..." button opens getPresentationClass() (ctor (Class, List)) over getDirectoryItems(); its OK sets the value. */
@SuppressWarnings("unchecked")
public class ExtendedDirectoryViewer<T> extends BaseDirectoryViewer<T> {
	private static final Logger logger = Logger.getLogger(ExtendedDirectoryViewer.class);

	private final JTextField text = new JTextField();
	private final JPanel panel = new JPanel(new MigLayout("ins 0, gap 2, hidemode 3", "[grow,fill][]"));
	private JButton button;
	private Object value;

	public ExtendedDirectoryViewer(UIFactory<T> factory) {
		super(factory);
		text.setEditable(false);
		panel.add(text);
		initButton((T) panel);
	}

	/** Puts the "..." button into the viewer's panel. */
	protected void initButton(T panel) {
		button = new JButton("...");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActionPerfomed();
			}
		});
		((Container) panel).add(button, "width 22:22:22, height 22:22:22");
	}

	/** Opens the directory page; the value currently set is preselected. */
	public void buttonActionPerfomed() {
		try {
			List<?> items = getDirectoryItems();
			Object v = getValue();
			if (v != null && items instanceof ListWithSelection && getIndex(v) >= 0)
				((ListWithSelection) items).setSelectTo(v);
			Class<? extends DirectoryListPresentation> pc = getPresentationClass();
			Object page = pc.getConstructor(Class.class, List.class).newInstance(getContentClass(), items);
			getFactory().newPage(getContentClass(), pc, page, getViewerContext());
		} catch (Exception e) {
			logger.error("Can't create directory presentation " + getPresentationClass().getName(), e);
		}
	}

	public Class<? extends DirectoryListPresentation> getPresentationClass() {
		return DirectoryListPresentation.class;
	}

	/** Position of a value among the directory items, -1 if absent. */
	public int getIndex(Object value) {
		List<?> items = getDirectoryItems();
		return items == null ? -1 : items.indexOf(value);
	}

	/** The text shown for a (non-null) value. */
	public String valueToString(Object value) {
		return String.valueOf(value);
	}

	/** The text component (editable in subclasses that accept typing). */
	protected JTextField getTextField() {
		return text;
	}

	protected void setTextToComponent(String s) {
		text.setText(s);
		text.setCaretPosition(0);
	}

	@Override
	void load() {
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) panel;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		Object old = this.value;
		this.value = value;
		setTextToComponent(value == null ? "" : valueToString(value));
		if (old == null ? value != null : !old.equals(value))
			fireChange();
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (button != null)
			button.setEnabled(editable);
	}
}
