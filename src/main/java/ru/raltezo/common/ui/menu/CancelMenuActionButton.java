/*
 * Cancel button that first makes the "Действие" field editable again, undoing the lock
 * ChangeDivider sets on divider items.
 */
package ru.raltezo.common.ui.menu;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.branerix.beanviewer.core.FieldPresentation;

public class CancelMenuActionButton extends Cancel {
	@Override
	public void actionPerformed(Object message) {
	    ((FieldPresentation)getContext().getPanel().getPresentator("Действие").orElse(null)).getViewer().setEditable(true);
		super.actionPerformed(message);
	}
}
