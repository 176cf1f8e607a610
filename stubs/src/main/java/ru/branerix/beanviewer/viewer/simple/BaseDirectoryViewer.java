// Stand-in for the maker's UI framework (ru.branerix.beanviewer): a combo box of directory items, cached per content class.
package ru.branerix.beanviewer.viewer.simple;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.log4j.Logger;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

/**
 * The choices come from getDirectoryItems(), kept in the static itemsMap under content class name +
 * getKey() until clearCache. With emptyItemPresent an empty choice (value null) comes first.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BaseDirectoryViewer<T> extends FieldViewer<T> {
	private static final Logger logger = Logger.getLogger(BaseDirectoryViewer.class);
	private static final Object EMPTY = new Object() {
		@Override
		public String toString() {
			return " ";
		}
	};

	protected static Map itemsMap = Collections.synchronizedMap(new HashMap());

	final JComboBox<Object> combo = new JComboBox<Object>();
	private boolean loaded, setting, editable = true;

	public BaseDirectoryViewer(UIFactory<T> factory) {
		super(factory);
		combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!setting && e.getStateChange() == ItemEvent.SELECTED)
					fireChange();
			}
		});
		combo.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				String key = cacheKey();
				if (key == null || !itemsMap.containsKey(key))
					load();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/** The choices. */
	protected List<?> getDirectoryItems() {
		return new ArrayList<Object>();
	}

	/** Drops the cached choices of every viewer of that class. */
	public static void clearCache(String className) {
		synchronized (itemsMap) {
			for (Object k : new ArrayList<Object>(itemsMap.keySet()))
				if (String.valueOf(k).startsWith(className))
					itemsMap.remove(k);
		}
	}

	/** Suffix of the cache key after the content class name. */
	public String getKey() {
		return "#" + getClass().getName();
	}

	/** Whether the choices are kept in itemsMap. */
	boolean cacheItems() {
		return true;
	}

	private String cacheKey() {
		return cacheItems() && getContentClass() != null ? getContentClass().getName() + getKey() : null;
	}

	/** Fills the combo (from the cache when allowed), keeping the selected value. */
	void load() {
		String key = cacheKey();
		List<?> items = key == null ? null : (List<?>) itemsMap.get(key);
		if (items == null) {
			items = getDirectoryItems();
			if (key != null && items != null)
				itemsMap.put(key, items);
		}
		loaded = true;
		Object sel = raw();
		boolean s = setting;
		setting = true;
		combo.removeAllItems();
		if (isEmptyItemPresent())
			combo.addItem(EMPTY);
		if (items != null)
			for (Object o : items)
				combo.addItem(o);
		select(sel);
		setting = s;
	}

	private void loadQuietly() {
		try {
			load();
		} catch (RuntimeException e) {
			loaded = false;
			logger.debug("Directory items not loaded yet: " + e);
		}
	}

	private boolean isEmptyItemPresent() {
		return getPresentation() != null && getPresentation().getDefinition() != null && getPresentation().getDefinition().isEmptyItemPresent();
	}

	/** Selects v; a value that is not among the choices is added so that it is kept. */
	private void select(Object v) {
		if (v == null) {
			if (combo.getItemCount() > 0 && combo.getItemAt(0) == EMPTY)
				combo.setSelectedIndex(0);
			else
				combo.setSelectedIndex(-1);
			return;
		}
		for (int i = 0; i < combo.getItemCount(); i++)
			if (v.equals(combo.getItemAt(i))) {
				combo.setSelectedIndex(i);
				return;
			}
		combo.addItem(v);
		combo.setSelectedItem(v);
	}

	/** Choices are read once the field's context (and with it the page bean) is known. */
	@Override
	public void setViewerContext(ViewerContext viewerContext) {
		super.setViewerContext(viewerContext);
		if (!loaded)
			loadQuietly();
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return (T) combo;
	}

	/** The selected choice (null for none or the empty choice). */
	private Object raw() {
		Object s = combo.getSelectedItem();
		return s == EMPTY ? null : s;
	}

	@Override
	public Object getValue() {
		return raw();
	}

	@Override
	public void setValue(Object value) {
		if (!loaded)
			loadQuietly();
		Object old = raw();
		setting = true;
		select(value);
		setting = false;
		Object now = raw();
		if (old == null ? now != null : !old.equals(now))
			fireChange();
	}

	@Override
	public void setEditable(boolean editable) {
		this.editable = editable;
		combo.setEnabled(editable);
	}

	@Override
	public boolean isEditable() {
		return editable;
	}
}
