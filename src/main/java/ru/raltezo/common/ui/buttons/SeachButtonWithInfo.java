/*
 * Shows a bordered panel holding a filter button and a summary of the filled-in fields of the
 * list's current search criteria. setContext gives the context to the inner SearchButton and
 * registers a listener. On each object change the listener clears the panel and rebuilds it: first
 * the button, then a title label and a value label for each field definition whose value is
 * neither null nor an empty string. The panel is created on the first getUI call and reused
 * afterwards.
 */
package ru.raltezo.common.ui.buttons;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.core.FieldPresentation;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.core.processor.ClassDefinition;
import ru.branerix.beanviewer.core.processor.FieldDefinition;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.AbstractContext;
import ru.branerix.beanviewer.viewer.action.ObjectChangeListener;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.CommonSearchCriteria;

public class SeachButtonWithInfo extends BeanViewerAction<ViewerContext> {

	/**
	 * Created lazily by getUI with a border, then kept for the lifetime of this action.
	 */
	private Object panel;
	private SearchButton innerAction = new SearchButton();

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getUI(UIFactory<T> factory) {
		if (panel == null) {
			panel = factory.getPanel();
			factory.setPropertyToComponent("border", "true", panel);
		}
		return (T) panel;
	}

	/**
	 * Does nothing itself; filtering is started by the inner SearchButton placed inside the panel.
	 */
	@Override
	public void actionPerformed(Object message) {

	}

	@Override
	public void setContext(final ViewerContext context) {
		super.setContext(context);
		innerAction.setContext((AbstractContext) context);
		// The listener is registered only for a non-null context.
		if (context != null)
			context.addObjectChangeListener(new ObjectChangeListener() {
				@Override
				public void objectChanged(final Object object) {
					setContextToSearchPanel(context.getPresentator()
							.getViewer().getFactory(), object);
				}
			});
	}

	@SuppressWarnings("unchecked")
	private <T> void setContextToSearchPanel(final UIFactory<T> factory,
			Object object) {
		// Makes sure the panel exists before it is cleared, in case the listener fires before the
		// UI was first requested.
		getUI(factory);
		factory.clearContainer(panel);
		T button = factory.getAction(innerAction, null);
		factory.putObjectToContainer(button, panel,
				"width 24:24:24, height 24:24:24");
		// The changed object is cast to ObjectUIList; its criteria bean supplies both the field
		// definitions and the values.
		CommonSearchCriteria sc = ((ObjectUIList) object).getSearchCriteria();
		ClassDefinition cd = FieldPresentation
				.getClassDefinition(sc.getClass());

		// Labels follow the order of the field definitions. For each definition the bean
		// properties are scanned for the same name, and the value is read through the getter. For
		// example, a field titled Status holding 3 adds the labels "Status: " and "3 ". The break
		// stops the scan at the first name match.
		for (FieldDefinition fd : cd.getFields()) {

			try {
				for (PropertyDescriptor pd : Introspector.getBeanInfo(
						sc.getClass()).getPropertyDescriptors()) {
					if (fd.getBeanPropertyName().equals(pd.getName())) {
						Object ret = pd.getReadMethod().invoke(sc);
						if (ret != null && !ret.equals("")) {
							factory.putObjectToContainer(
									factory.getLabel(fd.getTitle() + ": "),
									panel, null);
							factory.putObjectToContainer(
									factory.getLabel(ret.toString() + " "),
									panel, null);
						}
						break;
					}
				}

			} catch (Exception e) {
				ErrorHandler.error(e);
			}
		}
	}

}
