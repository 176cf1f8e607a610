// Stand-in for the maker's UI framework (ru.branerix.beanviewer): what a page panel offers to actions.
package ru.branerix.beanviewer.core;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import ru.branerix.beanviewer.swing.layout.LargeSimpleFieldsLayout;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

public interface UISetter<T> {
	/** Copy all widget values into the bean. */
	void updateMainObject();

	/** Reload all widgets from the bean. */
	void updateUI();

	void updateUIForPresentatorName(String property);

	/** Copy one widget's value into the bean. */
	@SuppressWarnings("rawtypes")
	void updateField(FieldPresentation fp);

	FieldPresentation<T> getPresentatorForName(String property);

	/** The field with that caption. */
	Optional<FieldPresentation<T>> getPresentator(String title);

	Object getObject();

	void setObject(Object object);

	UIFactory<T> getFactory();

	void stopCellEditor();

	/** Selection of the page's main list. */
	List<Object> getSelectedItems();

	Set<BeanViewerAction<PanelContext>> getActions();

	LargeSimpleFieldsLayout getLayout();
}
