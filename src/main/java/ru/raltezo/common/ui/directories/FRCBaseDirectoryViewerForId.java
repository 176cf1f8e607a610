/*
 * Holds a directory entry's id as its value while the base viewer works with whole Directories
 * objects. getValue unwraps the selected entry to its id. setValue searches the cached items for
 * the entry with that id. An optional "contentclazz" property overrides the content class.
 */
package ru.raltezo.common.ui.directories;

import java.util.HashMap;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.ws.objects.core.entities.Directories;

public class FRCBaseDirectoryViewerForId<T> extends FRCBaseDirectoryViewer<T> {

    public FRCBaseDirectoryViewerForId(UIFactory<T> factory) {
        super(factory);
    }

    @Override
    public Object getValue() {
        Object o = super.getValue();
        if (o == null) return null;
        return ((Directories) o).getId();
    }

    @Override
    public Class<?> getContentClass() {
        if (content != null) {
            return content;
        }
        return super.getContentClass();
    }

    Class<?> content = null;

    @Override
    public void setPropertyField(String key, String value) {
        if ("contentclazz".equals(key)) {
            try {
                // An unknown class name only prints the stack trace and leaves the previous
                // content class; the property is still passed to the base.
                content = Class.forName(value);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        super.setPropertyField(key, value);
    }

    @Override
    public void setValue(Object object) {
        if (object == null) {
            super.setValue(null);
            return;
        }
        // The cache key is content class name plus viewer key, so a "contentclazz" override also
        // picks which item map is searched; an id matching no entry clears the selection.
        HashMap<String, Object> map = (HashMap<String, Object>) itemsObjectMap.get(getContentClass().getName()+getKey());
        for (Object o : map.values()) {
            if (object.equals(((Directories) o).getId())) {
                super.setValue(o);
                return;
            }
        }
        super.setValue(null);
    }
}
