/*
 * Shows directory entries by their code instead of the inherited text, both in the viewer itself
 * and in its table cells, and asks for sorting on the "code" property.
 */
package ru.raltezo.common.ui.directories;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.ws.objects.core.entities.Directories;

public class FRCBaseDirectoryViewerCode<T> extends FRCBaseDirectoryViewer<T> {

    public FRCBaseDirectoryViewerCode(UIFactory<T> factory) {
        super(factory);
    }

    @Override
    public Class getTableCellViewerClass() {
        // Table cells are built from this nested class, so list views also show codes.
        return DirectoryCellViewerCode.class;
    }

    public static class DirectoryCellViewerCode extends DirectoryCellViewer {
        public DirectoryCellViewerCode(UIFactory factory) {
            super(factory);
        }

        @Override
        protected String getStringDirectory(Directories d) {
            return d.getCode();
        }
    }

    @Override
    protected String getStringDirectory(Directories d) {
        return d.getCode();
    }

    @Override
    protected String getStringSort() {
        return "code";
    }
}
