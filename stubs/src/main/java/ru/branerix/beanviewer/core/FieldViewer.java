// Stand-in for the maker's UI framework (ru.branerix.beanviewer): base of every field editor.
package ru.branerix.beanviewer.core;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

/** T = the component type (JComponent in Swing). Built as new V(UIFactory) by the framework. */
@SuppressWarnings("rawtypes")
public abstract class FieldViewer<T> {
	private final UIFactory<T> factory;
	private FieldPresentation<T> presentation;
	private ViewerContext viewerContext;
	private Class contentClass;
	private final Map<String, String> fieldProperties = new HashMap<String, String>();
	private final List<BeanViewerAction<ViewerContext>> changeActions = new ArrayList<BeanViewerAction<ViewerContext>>();
	private final List<BeanViewerAction<ViewerContext>> enterActions = new ArrayList<BeanViewerAction<ViewerContext>>();
	private final List<Object[]> validators = new ArrayList<Object[]>();
	private Object value;
	private boolean editable = true;
	/** True while the framework fills the viewer (setValue then fires no change action). */
	protected boolean filling;

	public FieldViewer(UIFactory<T> factory) {
		this.factory = factory;
	}

	public UIFactory<T> getFactory() {
		return factory;
	}

	/** The widget; also used as a table-cell renderer. */
	public abstract T getComponent(boolean isSelected, boolean hasFocus);

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** Framework fill: setValue without firing change actions. */
	public void fill(Object value) {
		boolean f = filling;
		filling = true;
		try {
			setValue(value);
		} finally {
			filling = f;
		}
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		factory.setComponentEditable(getComponent(false, false), editable);
	}

	public boolean isEditable() {
		return editable;
	}

	/** A child page returned obj (ADD/EDIT/REMOVE or null); default: take it as the value. */
	public void update(Object value, ActionID id) {
		setValue(value);
	}

	public ViewerContext getViewerContext() {
		return viewerContext;
	}

	public void setViewerContext(ViewerContext viewerContext) {
		this.viewerContext = viewerContext;
	}

	public void setPropertyField(String key, String value) {
		fieldProperties.put(key, value);
	}

	public String getFieldProperty(String key) {
		return fieldProperties.get(key);
	}

	public void setPropertyUI(String key, String value) {
		factory.setPropertyToComponent(key, value, getComponent(false, false));
	}

	public Class getContentClass() {
		return contentClass;
	}

	public void setContentClass(Class<?> contentClass) {
		this.contentClass = contentClass;
	}

	public void addChangeAction(BeanViewerAction<ViewerContext> a) {
		if (a != null)
			changeActions.add(a);
	}

	public void addChangeActionOnEnter(BeanViewerAction<ViewerContext> a) {
		if (a != null)
			enterActions.add(a);
	}

	/** Hook: the framework passes the field's change action here. */
	public void setChangeValueAction(BeanViewerAction<ViewerContext> a) {
		addChangeAction(a);
	}

	public void setChangeValueActionOnEnter(BeanViewerAction<ViewerContext> a) {
		addChangeActionOnEnter(a);
	}

	public List<BeanViewerAction<ViewerContext>> getChangeActions() {
		return changeActions;
	}

	public void changeActionAllPerformed(Object message) {
		for (BeanViewerAction<ViewerContext> a : new ArrayList<BeanViewerAction<ViewerContext>>(changeActions))
			a.actionPerformed(message);
	}

	/** Called by viewers on a user edit: runs the change actions unless the framework is filling. */
	protected void fireChange() {
		if (!filling)
			changeActionAllPerformed(null);
	}

	/** Called by viewers on Enter. */
	protected void fireEnter() {
		if (!filling)
			for (BeanViewerAction<ViewerContext> a : new ArrayList<BeanViewerAction<ViewerContext>>(enterActions))
				a.actionPerformed(null);
	}

	public void addValidator(Validator v, String message, String parameters, String name) {
		validators.add(new Object[] { v, message, parameters, name });
	}

	public void setBeanViewerActionContextToValidators(ViewerContext ctx) {
		for (Object[] v : validators)
			((Validator) v[0]).setBeanViewerActionContext(ctx);
		Object c = validators.isEmpty() ? null : getComponent(false, false);
		if (c instanceof JComponent)	// found by validate() of the field whose component holds it
			((JComponent) c).putClientProperty(FieldViewer.class, this);
	}

	/** Runs the validators, then those of the viewers built inside this one; returns the message of the first failing one, or null. */
	public String validate() {
		for (Object[] v : validators) {
			Validator val = (Validator) v[0];
			if (val.getBeanViewerActionContext() == null)
				val.setBeanViewerActionContext(viewerContext);
			if (!val.validate((String) v[2], (String) v[3]))
				return (String) v[1];
		}
		Object c = getComponent(false, false);
		return c instanceof Container ? validateInner((Container) c) : null;
	}

	private static String validateInner(Container c) {
		for (Component x : c.getComponents()) {
			Object v = x instanceof JComponent ? ((JComponent) x).getClientProperty(FieldViewer.class) : null;
			String m = v != null ? ((FieldViewer<?>) v).validate() : x instanceof Container ? validateInner((Container) x) : null;
			if (m != null)
				return m;
		}
		return null;
	}

	public FieldPresentation<T> getPresentation() {
		return presentation;
	}

	public void setPresentation(FieldPresentation<T> presentation) {
		this.presentation = presentation;
	}

	/** Hook: the viewer class rendering this field inside table cells (null = text). */
	public Class<? extends FieldViewer<T>> getTableCellViewerClass() {
		return null;
	}

	public Object getUIProperties() {
		return null;
	}

	public void setUIProperties(Object p) {
	}

	public Class<?> getUIPropertiesClass() {
		return null;
	}

	/** 0 = a simple widget, 1 = a big/wide component. */
	public int getShape() {
		return 0;
	}

	/** Called when the panel is disposed. */
	public void destroy() {
	}
}
