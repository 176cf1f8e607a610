// Stand-in for the maker's UI framework (ru.branerix.beanviewer): base of viewers showing many rows.
package ru.branerix.beanviewer.viewer;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;

public abstract class BigContentViewer<T> extends FieldViewer<T> {
	private final List<Runnable> selectionListeners = new ArrayList<Runnable>();
	private BeanViewerAction<?> doubleClickAction;

	public BigContentViewer(UIFactory<T> factory) {
		super(factory);
	}

	/** The current/focused element or null. */
	public abstract Object getCurrent();

	/** The selected element to edit or null. */
	public abstract Object getEditInstance();

	public abstract List<Object> getSelectedItems();

	public abstract int[] getSelectedRows();

	public void addSelectionListener(Runnable r) {
		selectionListeners.add(r);
	}

	protected void fireSelectionChanged() {
		for (Runnable r : new ArrayList<Runnable>(selectionListeners))
			r.run();
	}

	public void setDoubleClickAction(BeanViewerAction<?> a) {
		doubleClickAction = a;
	}

	protected void fireDoubleClick() {
		if (doubleClickAction != null && doubleClickAction.isEnable())
			doubleClickAction.actionPerformed(null);
	}

}
