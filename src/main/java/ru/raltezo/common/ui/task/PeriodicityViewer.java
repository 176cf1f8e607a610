/*
 * Combo-box editor and table cell for a periodicity code, shown as a text label. Codes 1, 2 and 3
 * map to daily, weekly and monthly labels, and getValue turns the selected label back into its
 * code.
 */
package ru.raltezo.common.ui.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

/**
 * Редактор/ячейка комбо-бокс для признака периодичности
 * 
 */
public class PeriodicityViewer<T> extends EnumerationViewer<T> {

	/**
	 * This map is static and shared with the nested cell viewer. It is set only in the
	 * PeriodicityViewer constructor, and each new instance rebuilds it.
	 */
	private static Map<Integer, String> map;

	public Class getTableCellViewerClass() {
		return PeriodicityCellViewer.class;
	}

	public static class PeriodicityCellViewer<T> extends DefaultTableCellViewer<T> {

		public PeriodicityCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public void setValue(Object object) {
			// Shows the label for the cell's code. A code missing from the map shows as null.
			super.setValue(map.get(object));
		}

	}

	public PeriodicityViewer(UIFactory<T> factory) {
		super(factory);

		map = new HashMap<Integer, String>();
		map.put(1, "ежедневно");
		map.put(2, "еженедельно");
		map.put(3, "ежемесячно");

	}

	protected List<?> getDirectoryItems() {
		// The combo items are the label strings. Their order follows the map's iteration order.
		return new ArrayList(map.values());
	}

	@Override
	public Object getValue() {
		// Reverse lookup by scanning the map: the label "еженедельно" returns 2. A null or unknown
		// label returns null.
		String s = (String) super.getValue();
		for (Integer i : map.keySet()) {
			if (map.get(i).equals(s)) {
				return i;
			}
		}
		return null;
	}

	@Override
	public void setValue(Object object) {
		if (object == null) {
			super.setValue(null);
		} else {
			super.setValue(map.get(object));
		}
	}

}
