/*
 * Shows integer menu type codes as names from one fixed ordered table and turns a chosen name back
 * into its code. The nested cell viewer does the same code-to-name lookup for table cells, so
 * lists and the editor show the same text.
 */
package ru.raltezo.common.ui.users;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

/**
 * Shows menu type codes as their names and maps a chosen name back to its code.
 */
public class TypeMenuViewer<T> extends EnumerationViewer<T> {

	// menu type code -> display name
	private static Map<Integer, String> map = new LinkedHashMap<Integer, String>();
	static {
		map.put(0, "главное меню");
		map.put(1, "панель инструментов");
		map.put(2, "дерево");
	}

	public TypeMenuViewer(UIFactory<T> factory) {
		super(factory);
	}

	public Class getTableCellViewerClass() {
		return TypeMenuTableCellViewer.class;
	}

	public static class TypeMenuTableCellViewer<T> extends DefaultTableCellViewer<T> {

		public TypeMenuTableCellViewer(UIFactory<T> factory) {
			super(factory);
		}

		@Override
		public void setValue(Object object) {
			// A code missing from the table reaches the base cell viewer as null.
			super.setValue(map.get(object));
		}
	}

	protected List<?> getDirectoryItems() {
		// Choices follow the table's insertion order: codes 0, 1 and then 2.
		return new ArrayList<String>(map.values());
	}

	@Override
	public Object getValue() {
		Object s = super.getValue();
		// Reverse lookup by a linear scan. Choosing the name stored under 2 returns 2, and a null
		// or unknown selection falls through to null.
		for (Integer i : map.keySet()) {
			if (map.get(i).equals(s))
				return i;
		}
		return null;
	}

	@Override
	public void setValue(Object object) {
		// Null stays null, and a code missing from the table also becomes null.
		super.setValue(object == null ? null : map.get(object));
	}
}
