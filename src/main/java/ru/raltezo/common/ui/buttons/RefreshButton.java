/*
 * Toolbar button with the refresh hint and icon and no name. A press only writes a fixed text line
 * to standard output.
 */
package ru.raltezo.common.ui.buttons;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class RefreshButton
        extends BeanViewerAction<ViewerContext> {

    @Override
    public void actionPerformed(Object message) {
        System.out.println("Дать команду на сервер");
   }

    public String getHint() {
        return "Обновить данные";
    }

    /**
     * A null name means no text label is supplied.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getIcon() {
        return ResourceStrings.btRefresh;
    }
}
