/*
 * Wraps another field viewer behind a checkbox so that a search criterion can be switched on or
 * off: while the box is unticked, the inner viewer is read-only and getValue returns null. The
 * inner viewer is built by reflection when the "clazz" property is set and sits in the panel next
 * to the checkbox; until then most calls do nothing to it. Setting "select" fixes the tick state,
 * hides the checkbox and stops setValue from changing it.
 */
package ru.raltezo.common.ui;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.swing.SwingItem;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

public class UniversalSearchCriteraViewer<T> extends FieldViewer<T> implements SwingItem{

	Class<?> fvc = null;
	T jtf, panel;
	FieldViewer<T> fv = null;
	Boolean canSel = null;
	ViewerContext bvac;
	
	@SuppressWarnings("unchecked")
	public UniversalSearchCriteraViewer(UIFactory<T> factory) {
		super(factory);
		jtf = getFactory().getCheckBox();
		// Ticking or unticking sets the inner viewer's editability, re-lays out the panel and
		// fires this viewer's change actions.
		getFactory().addActionToComponent(jtf,new BeanViewerAction(){
			public void actionPerformed(Object message) {
				if (fv!=null){
					fv.setEditable(UniversalSearchCriteraViewer.this.getFactory().isCheckBoxSelected(jtf));
					UniversalSearchCriteraViewer.this.getFactory().revalidate(panel);
					UniversalSearchCriteraViewer.this.changeActionAllPerformed(null);
				}
			}
		});
		panel = getFactory().getPanel();
		getFactory().putObjectToContainer(jtf, panel, "growprio 0");
	}

	public T getComponent(boolean isSelected, boolean hasFocus) {
		if (fv!=null){
			fv.setEditable(getFactory().isCheckBoxSelected(jtf));
			getFactory().revalidate(panel);
		}
		return panel;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setPropertyField(String key, String value) {
		if (key.toLowerCase().equals("clazz")){
			try {
				fvc = Class.forName(value);
				// The class needs a public constructor taking a UIFactory; an exception here is
				// reported through ErrorHandler and not thrown.
				fv = (FieldViewer<T>) fvc.getConstructor(new Class<?>[] { UIFactory.class }).newInstance(new Object[] { getFactory() });
				fv.setContentClass(getContentClass());
				getFactory().putObjectToContainer(fv.getComponent(false, false), panel, "growx");
			} catch (Exception e) {
				ErrorHandler.error(e);
			}
		} else if (key.toLowerCase().equals("select")) {
			// Any value other than "true" in any case gives false; fv is used below, so "clazz"
			// has to be set before "select".
			canSel = Boolean.parseBoolean(value);
			if (canSel!=null){
				getFactory().setCheckBoxSelected(jtf, canSel);
				fv.setEditable(getFactory().isCheckBoxSelected(jtf));
				getFactory().setPropertyToComponent("visible", "false", jtf);
			}
		}
		super.setPropertyField(key, value);
	}
	
	@Override
	public void setViewerContext(ViewerContext viewerContext) {
		super.setViewerContext(viewerContext);
		if (fv!=null){
			// The context is passed on only if the inner viewer already exists, so a viewer
			// created later does not receive it.
			fv.setViewerContext(viewerContext);
		}
	}

	@Override
	public Object getValue() {
		if (getFactory().isCheckBoxSelected(jtf) && fv!=null)
			return fv.getValue();
		else
			return null;
	}
	
	public void setChangeValueAction(BeanViewerAction<ViewerContext> changeAction) {
		if (fv!=null)
			fv.addChangeAction(changeAction);
	}

	public void setChangeValueActionOnEnter(BeanViewerAction<ViewerContext> changeAction) {
		if (fv!=null)
			fv.addChangeActionOnEnter(changeAction);
	}	
	
	@Override
	public void setEditable(boolean editable) {
		getFactory().setComponentEditable(jtf, editable);
		if (fv!=null)
			fv.setEditable(editable);
	}

	@Override
	public void update(Object value, ActionID id) {
		if (fv!=null)
			fv.update(value, id);
	}

	@Override
	public void setValue(Object value) {
		// Without a fixed "select" state the box is ticked exactly when the value is non-null with
		// non-empty text: null or "" untick it, and 5 ticks it.
		if (canSel==null)
			getFactory().setCheckBoxSelected(jtf, value!=null && !value.toString().equals(""));
		if (fv!=null)
			fv.setEditable(getFactory().isCheckBoxSelected(jtf));
		if (fv!=null)
			fv.setValue(value);
		changeActionAllPerformed(null);
	}

	@Override
	public void setBeanViewerActionContextToValidators(ViewerContext bvac) {
		this.bvac = bvac;
		if (fv!=null)
			fv.setBeanViewerActionContextToValidators(bvac);
	}
	
}
