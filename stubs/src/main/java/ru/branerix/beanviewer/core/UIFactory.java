// Stand-in for the maker's UI framework (ru.branerix.beanviewer): toolkit-neutral factory (pages, flows, messages, components).
package ru.branerix.beanviewer.core;

import java.io.IOException;
import java.io.OutputStream;

import ru.branerix.beanviewer.core.flow.FlowManager;
import ru.branerix.beanviewer.core.flow.FlowNavigator;
import ru.branerix.beanviewer.core.ui.UIMainProperties;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.Menu;
import ru.branerix.beanviewer.viewer.menu.MenuAcceptor;

/** T = the component type. The Swing one is SwingFactory.getInstance(). */
@SuppressWarnings("rawtypes")
public abstract class UIFactory<T> {
	// ---- pages and flows
	/** Shows obj with the definition of viewCls in the current flow; parent = the opener field (may be null). */
	public abstract void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent);

	public abstract void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView);

	/** Same, in the flow registered under key. */
	public abstract void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView, String key);

	public abstract void newPage(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView, BeanViewerAction caller);

	public abstract void newWindow(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView, String key, boolean oneWindow,
			BeanViewerAction titleAction);

	/** Builds a panel without showing it (pre-warming). */
	public abstract void createPanel(Class<?> cls, Class<?> viewCls, Object obj, ViewerContext parent, String keyView);

	/** A stand-alone main window for a bean class. */
	public abstract void runApplication(Class<?> beanClass);

	public abstract boolean backward();

	public abstract boolean backward(String keyPage);

	public abstract boolean isRoot();

	public abstract UISetter<T> getCurrentPanel();

	public abstract UISetter<T> getCurrentPanel(String keyPage);

	public abstract void setFlowManager(FlowManager fm);

	public abstract void setFlowManager(String key, FlowManager fm);

	public abstract FlowManager getFlowManager();

	public abstract FlowManager getFlowManager(String key);

	public abstract void removeFlowManager(String key);

	public abstract FlowNavigator getFlowNavigator();

	public abstract void setFlowNavigator(FlowNavigator fn);

	// ---- messages
	/** Modal message (ErrorMessage, InfoMessage, ...) with one button per action; a click closes it, then runs the action. */
	public abstract void runMessageEx(Object message, BeanViewerAction[] buttons);

	/** Modal; returns the index of the pressed button (-1 if closed). */
	public abstract int runMessage(String title, String text, BeanViewerAction[] buttons);

	// ---- application
	public abstract void setMenu(Menu menu);

	public abstract void setMenuAcceptor(MenuAcceptor<T> acceptor);

	public abstract void setUIMainProperties(UIMainProperties p);

	public abstract UIMainProperties getDefaultMainProperties();

	public abstract void setReportSender(Object sender);

	public abstract void clearCashInterface();

	/** A stream into a temp file with that extension; the file is opened in the desktop viewer on close. */
	public abstract OutputStream browse(String extension) throws IOException;

	// ---- component helpers
	public abstract T getPanel();

	public abstract T getLabel(String text);

	public abstract T getCheckBox();

	public abstract T getProgressBar();

	/** The component for an action (its getUI, or a button); existing may be null. */
	public abstract T getAction(BeanViewerAction a, T existing);

	public abstract void putObjectToContainer(Object comp, Object container, String constraints);

	public abstract void clearContainer(Object container);

	public abstract void revalidate(Object comp);

	/** Keys: size=WxH, minsize, background=#RRGGBB, border=true|false, visible, hint, font=+-N, defaultfocus. */
	public abstract void setPropertyToComponent(String key, String value, Object comp);

	public abstract void setTextToComponent(Object comp, String text);

	public abstract void setComponentSize(Object comp, int w, int h);

	public abstract void setComponentEditable(Object comp, boolean editable);

	public abstract void setVisibleObject(Object comp, boolean visible);

	public abstract void setEmptyBorderToComponent(Object comp);

	public abstract void setBFColorsToComponent(Object comp, boolean selected);

	public abstract void addActionToComponent(Object comp, BeanViewerAction a);

	public abstract boolean isCheckBoxSelected(Object comp);

	public abstract void setCheckBoxSelected(Object comp, boolean selected);

	/** Keys: maximum, value, indeterminate. */
	public abstract void setValueToProgressBar(Object bar, String key, String value);
}
