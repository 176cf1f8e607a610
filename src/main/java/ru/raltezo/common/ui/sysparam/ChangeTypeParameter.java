/*
 * When the type field changes, its Integer value is passed to the ClassNameParameterViewer of the
 * "Имя класса" field on the same panel, which rebuilds its class choices, and then the panel is
 * redrawn.
 */
package ru.raltezo.common.ui.sysparam;

import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class ChangeTypeParameter extends BeanViewerAction<ViewerContext> {

    @Override
    public void actionPerformed(Object message) {

        ((PanelContext) getContext().getParentContext()).getPanel().updateMainObject();

        // The value must be non-null because setMap switches on it, and the panel must hold an
        // "Имя класса" field whose viewer is a ClassNameParameterViewer.
        Integer i = (Integer) getContext().getPresentator().getViewer().getValue();
        ((ClassNameParameterViewer) ((FieldPresentation) ((PanelContext) getContext().getParentContext()).
                getPanel().getPresentator("Имя класса").orElse(null)).getViewer()).setMap(i);
        
        ((PanelContext) getContext().getParentContext()).getPanel().updateUI();
    }
}
