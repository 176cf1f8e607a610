// Stand-in for the maker's UI framework (ru.branerix.beanviewer): renders the action a getter returns as a button.
package ru.branerix.beanviewer.viewer;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.action.AbstractContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

/** The field's ViewerContext is injected into the action. */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ActionButton<T> extends FieldViewer<T> {
	private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

	public ActionButton(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) panel;
	}

	@Override
	public void setValue(Object value) {
		if (value == super.getValue() && panel.getComponentCount() > 0)
			return;
		super.setValue(value);
		panel.removeAll();
		if (value instanceof BeanViewerAction) {
			BeanViewerAction a = (BeanViewerAction) value;
			a.setContext((AbstractContext) getViewerContext());
			panel.add((JComponent) getFactory().getAction(a, null));
		}
		panel.revalidate();
	}

	/** A page opened by the action returns its object to the action's field: the button stays. */
	@Override
	public void update(Object value, ActionID id) {
	}
}
