/*
 * Shows a signature-state code as one of four labels in an enumeration viewer. Setting a value
 * turns a code into its label, and reading a value turns the selected label back into its code.
 */
package ru.raltezo.common.ui.sign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.simple.EnumerationViewer;

public class TypeSignViewer<T> extends EnumerationViewer<T> {
    /**
     * Static and rebuilt by every constructor call, so all instances share one map that always
     * holds the same four entries.
     */
    private static Map<Integer, String> map;

    public TypeSignViewer(UIFactory<T> factory) {
        super(factory);
        map = new HashMap<Integer, String>();
        map.put(0, SignConstant.ALL_RECORDS);
        map.put(1, SignConstant.NO_SIGN_RECORDS);
        map.put(2, SignConstant.SIGN_RECORDS);
        map.put(3, SignConstant.ERROR_SIGN_RECORDS);
    }

    protected List<?> getDirectoryItems() {
        // Offers the labels in HashMap iteration order, which need not match the order of the put
        // calls.
        return new ArrayList<Object>(map.values());
    }

    @Override
    public Object getValue() {
        // Reverse lookup by scanning every key: the label stored under 2 yields the Integer 2,
        // while a null or unknown label yields null.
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
            return;
        }
        // A code outside 0 to 3 makes map.get return null, which clears the viewer.
        super.setValue(map.get(object));
    }
}
