// Stand-in for the maker's UI framework (ru.branerix.beanviewer): context of one field on a page.
package ru.branerix.beanviewer.viewer.action;

import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.viewer.list.ActionID;

/** Object = the field value; parent = the PanelContext of the page holding the field. */
@SuppressWarnings("rawtypes")
public class ViewerContext extends AbstractContext<ViewerContext> {
	private FieldPresentation presentator;
	private ActionID action;
	private final List<ObjectChangeListener> listeners = new ArrayList<ObjectChangeListener>();

	public FieldPresentation getPresentator() {
		return presentator;
	}

	public void setPresentator(FieldPresentation presentator) {
		this.presentator = presentator;
	}

	public ActionID getAction() {
		return action;
	}

	public void setActionID(ActionID action) {
		this.action = action;
	}

	public void addObjectChangeListener(ObjectChangeListener l) {
		listeners.add(l);
	}

	@Override
	public void setObject(Object object) {
		boolean changed = object != getObject();
		super.setObject(object);
		if (changed)
			for (ObjectChangeListener l : new ArrayList<ObjectChangeListener>(listeners))
				l.objectChanged(object);
	}
}
