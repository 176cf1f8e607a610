/*
 * Shows an integer parameter type as one of four text labels, both in a choice list and in table
 * cells. setValue maps keys 0–3 to labels, and getValue maps a label back to its key.
 */
package ru.raltezo.common.ui.sysparam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

public class TypeParameterViewer<T> extends EnumerationViewer<T> {

    /**
     * Static, so all viewers and cell viewers share the map that the most recent constructor call
     * filled; a cell viewer needs one TypeParameterViewer to have been built first.
     */
    private static Map<Integer, String> map;

    public Class getTableCellViewerClass() {
        return TypeParameterTableCellViewer.class;
    }

    public static class TypeParameterTableCellViewer<T> extends DefaultTableCellViewer<T> {
        public TypeParameterTableCellViewer(UIFactory<T> factory) {
            super(factory);
        }

        @Override
        public Object getValue() {
            return super.getValue();
        }

        @Override
        public void setValue(Object object) {
            // A key with no entry maps to null, so the cell shows nothing.
            super.setValue(map.get(object));
        }
    }

    public TypeParameterViewer(UIFactory<T> factory) {
        super(factory);

        map = new HashMap<Integer, String>();
        map.put(0, "Дата");
        map.put(1, "Строка");
        map.put(2, "Число");
        map.put(3, "Фильтр");

    }

    protected List<?> getDirectoryItems() {
        // The choices are the labels, in the map's iteration order.
        return new ArrayList<Object>(map.values());
    }

    /**
     * Reverse lookup by linear scan: the label stored under 2 returns 2, while text not in the
     * map, including null, returns null.
     */
    public Object getValue() {

        String s = (String) super.getValue();

        Iterator keys = map.keySet().iterator();
        while (keys.hasNext()) {
            Integer i = (Integer) keys.next();
            if (map.get(i).equals(s)) {
                return i;
            }
        }

        return null;
    }

    public void setValue(Object object) {
        if (object == null) {
            super.setValue(null);
            return;
        }
        super.setValue(map.get(object));
    }
}
