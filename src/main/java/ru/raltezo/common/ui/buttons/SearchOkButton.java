/*
 * Filter-apply button that keeps the parent list's selection across the refresh. actionPerformed
 * first stores the parent presenter's selected items, then runs the inherited OK handling. update
 * refreshes from the parent context's object instead of the passed argument, then reselects the
 * first stored item when the parent object is an ObjectUIList.
 */
package ru.raltezo.common.ui.buttons;

import java.util.List;

import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

public class SearchOkButton extends PanelContext.OKButton {
	/**
	 * Selection captured by the last actionPerformed. It is null until then, so an update before
	 * any click selects nothing.
	 */
	List<?> l;

	@Override
	public String getIcon() {
		return ResourceStrings.btFilterApply;
	}

	@Override
	public String getName() {
		return "Применить фильтр";
	}

	@Override
	public void update(Object object) {
		// The argument is ignored; the parent viewer's current object is used for the refresh.
		super.update(((ViewerContext) getContext().getParentContext()).getObject());
		setSelection();
	}

	protected void getSelection() {
		l = ((ViewerContext) getContext().getParentContext()).getPresentator().getSelectedItems();
	}

	protected void setSelection() {
		if (l != null) {
			Object o = l.get(0);
			if (((ViewerContext) getContext().getParentContext()).getObject() instanceof ObjectUIList)
				((ObjectUIList) ((ViewerContext) getContext().getParentContext()).getObject())
						.setSelection(o);
		}
	}

	@Override
	public void actionPerformed(Object message) {
		getSelection();
		super.actionPerformed(message);
	}

}
