/*
 * Offers a choice of Java classes shown by their display names. The viewer holds the label string,
 * while getValue and setValue convert between a Class and that label through one static map.
 * setMap fills the map for a type code, and the nested table-cell viewer uses the same map to show
 * labels in tables.
 */
package ru.raltezo.common.ui.sysparam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.core.CriteriaHelper;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.DefaultTableCellViewer;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

/**
 * Справочник имен классов для описания параметров через BeanViewer
 *
 */
public class ClassNameParameterViewer<T> extends EnumerationViewer<T> {

    /**
     * Static, so every instance and the nested cell viewer share it; each newly constructed viewer
     * replaces it with an empty map.
     */
    private static Map<Class<?>, String> map;

    public Class getTableCellViewerClass() {
        return ClassNameTableCellViewer.class;
    }

    public static class ClassNameTableCellViewer<T> extends DefaultTableCellViewer<T> {

        public ClassNameTableCellViewer(UIFactory<T> factory) {
            super(factory);
        }

        @Override
        public Object getValue() {
            return super.getValue();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setValue(Object object) {
            super.setValue(map.get(object));
        }
    }

    public ClassNameParameterViewer(UIFactory<T> factory) {
        super(factory);
        map = new HashMap<Class<?>, String>();
    }

    /**
     * Type codes 0, 1 and 2 each give one entry (Date, String, BigDecimal). Code 3 copies
     * CriteriaHelper.criteriaList with its keys and values swapped. Any other code leaves the map
     * empty.
     */
    public void setMap(Integer i) {

        map.clear();
        switch (i) {
            case 0:

                map.put(Date.class, "Дата");

                break;
            case 1:

                map.put(String.class, "Строка");

                break;
            case 2:

                map.put(BigDecimal.class, "Число");

                break;
            case 3:

                // If two names point to the same class, the name iterated last keeps the label.
                for (String name : CriteriaHelper.criteriaList.keySet()) {
                    Class<?> clazz = CriteriaHelper.criteriaList.get(name);
                    map.put(clazz, name);
                }
                
        }
    }

    protected List<?> getDirectoryItems() {

        return new ArrayList<String>(map.values());
    }

    @Override
    public Object getValue() {

        // Reverse lookup by linear search: after setMap(1), a shown "Строка" returns String.class,
        // and an unknown or null label returns null.
        String s = (String) super.getValue();

        for (Class<?> i : map.keySet()) {
            if (map.get(i).equals(s)) {
                return i;
            }
        }

        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(Object object) {
        if (object == null) {
            super.setValue(null);
            return;
        }
        // A class that is not in the map also clears the viewer, since get returns null for it.
        super.setValue(map.get(object));
    }
}
