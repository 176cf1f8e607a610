// Stand-in for the maker's UI framework (ru.branerix.beanviewer): an action (button, menu item, change action).
package ru.branerix.beanviewer.viewer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ru.branerix.beanviewer.core.Beans;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.ResourceString;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.viewer.action.AbstractContext;
import ru.branerix.beanviewer.viewer.action.HotKey;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

/** C = the context the action runs in (PanelContext for page buttons, ViewerContext for field actions). */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BeanViewerAction<C> {
	private C context;
	private String name, hint, keyView;
	private boolean rightForEnable = true, enable = true;
	private Object component;

	public C getContext() {
		return context;
	}

	public void setContext(C context) {
		this.context = context;
	}

	public void setContext(AbstractContext context) {
		setContext((C) context);
	}

	public void actionPerformed(Object message) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/** Classpath path of the icon; a missing resource gives a button without icon. */
	public String getIcon() {
		return null;
	}

	public HotKey getHotKey() {
		return null;
	}

	public boolean isFormValidatorAcceptor() {
		return false;
	}

	public boolean isNotEnableWithEmptySelection() {
		return false;
	}

	public ActionID getActionID() {
		return null;
	}

	public String getKeyView() {
		return keyView;
	}

	public void setKeyView(String keyView) {
		this.keyView = keyView;
	}

	public boolean isRightForEnable() {
		return rightForEnable;
	}

	/** Set by the framework from the access checks. */
	public void setRightForEnable(boolean right) {
		this.rightForEnable = right;
		setEnable(enable);
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
		if (component instanceof java.awt.Component) {
			((java.awt.Component) component).setEnabled(enable && rightForEnable);
			((java.awt.Component) component).setVisible(rightForEnable);	// a denied action is not shown
		}
	}

	public boolean isEnable() {
		return enable && rightForEnable;
	}

	/** The component that shows this action (set by the factory). */
	public void setComponent(Object component) {
		this.component = component;
		setEnable(enable);
	}

	public Object getComponent() {
		return component;
	}

	/** A custom component instead of the default button; null = default. */
	public <T> T getUI(UIFactory<T> factory) {
		return null;
	}

	// ---- helpers of the list actions
	static FieldViewer viewer(ViewerContext vc) {
		return vc.getPresentator() == null ? null : vc.getPresentator().getViewer();
	}

	static Object bean(ViewerContext vc) {
		return vc.getParentContext() instanceof PanelContext ? vc.getParentContext().getObject() : null;
	}

	static Method hook(ViewerContext vc, String prefix, int params) {
		FieldPresentation fp = vc.getPresentator();
		return fp == null || fp.getProperty() == null ? null : Beans.find(bean(vc), prefix + Beans.cap(fp.getProperty()), params);
	}

	static List<Object> selected(ViewerContext vc) {
		FieldViewer v = viewer(vc);
		List<Object> l = v instanceof BigContentViewer ? ((BigContentViewer) v).getSelectedItems() : null;
		return l == null ? new ArrayList<Object>() : new ArrayList<Object>(l);
	}

	/** Adds an element: bean.create&lt;Prop&gt;() or a new content-class instance, opened with action ADD. */
	public static class Adder extends BeanViewerAction<ViewerContext> {
		@Override
		public String getHint() {
			return "Добавить";
		}

		@Override
		public String getIcon() {
			return ResourceString.btAddImage;
		}

		@Override
		public ActionID getActionID() {
			return ActionID.ADD;
		}

		@Override
		public void actionPerformed(Object message) {
			ViewerContext vc = (ViewerContext) getContext();
			FieldViewer v = viewer(vc);
			Method m = hook(vc, "create", 0);
			Object elem = m != null ? Beans.invoke(m, bean(vc)) : v.getContentClass() == null ? null : Beans.create(v.getContentClass());
			if (elem == null)
				return;
			vc.setActionID(ActionID.ADD);
			v.getFactory().newPage(elem.getClass(), elem.getClass(), elem, vc, getKeyView());
		}
	}

	/** Opens the selected element (or bean.edit&lt;Prop&gt;(item)) with action EDIT. */
	public static class Editor extends BeanViewerAction<ViewerContext> {
		@Override
		public String getHint() {
			return "Редактировать";
		}

		@Override
		public String getIcon() {
			return ResourceString.btEditImage;
		}

		@Override
		public ActionID getActionID() {
			return ActionID.EDIT;
		}

		@Override
		public boolean isNotEnableWithEmptySelection() {
			return true;
		}

		@Override
		public void actionPerformed(Object message) {
			ViewerContext vc = (ViewerContext) getContext();
			FieldViewer v = viewer(vc);
			List<Object> sel = selected(vc);
			if (sel.isEmpty())
				return;
			Object item = sel.get(0);
			Method m = hook(vc, "edit", 1);
			if (m != null)
				item = Beans.invoke(m, bean(vc), item);
			if (item == null)
				return;
			vc.setActionID(ActionID.EDIT);
			v.getFactory().newPage(item.getClass(), item.getClass(), item, vc, getKeyView());
		}
	}

	/** Calls bean.remove&lt;Prop&gt;(item) for each selected element and removes it from the list. */
	public static class Remover extends BeanViewerAction<ViewerContext> {
		@Override
		public String getHint() {
			return "Удалить";
		}

		@Override
		public String getIcon() {
			return ResourceString.btDeleteImage;
		}

		@Override
		public ActionID getActionID() {
			return ActionID.REMOVE;
		}

		@Override
		public boolean isNotEnableWithEmptySelection() {
			return true;
		}

		@Override
		public void actionPerformed(Object message) {
			ViewerContext vc = (ViewerContext) getContext();
			FieldViewer v = viewer(vc);
			Method m = hook(vc, "remove", 1);
			vc.setActionID(ActionID.REMOVE);
			for (Object item : selected(vc)) {
				if (m != null)
					Beans.invoke(m, bean(vc), item);
				v.update(item, ActionID.REMOVE);
			}
		}
	}
}
