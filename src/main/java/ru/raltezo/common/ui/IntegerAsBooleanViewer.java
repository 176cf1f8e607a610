/*
 * Shows an Integer field as a checkbox: 1 checks it, null or any other number clears it, and
 * reading returns 1 or 0. The checkbox comes from the UIFactory and is the viewer's only
 * component. Table cells use the nested subclass, which also recolours the checkbox to match row
 * selection.
 */
package ru.raltezo.common.ui;

import javax.swing.JCheckBox;

import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.swing.SwingItem;
import ru.branerix.beanviewer.swing.viewers.DefaultViewerUIProperties;
import ru.branerix.beanviewer.viewer.BeanViewerAction;

public class IntegerAsBooleanViewer<T> extends FieldViewer<T> implements SwingItem {

	public static class BooleanInTableViewer<T> extends IntegerAsBooleanViewer<T> {

		public BooleanInTableViewer(UIFactory<T> factory) {
			super(factory);
			// The border goes onto the one checkbox field, which getComponent returns on every
			// call.
			factory.setEmptyBorderToComponent(getComponent(false,false));
		}

		public T getComponent(boolean isSelected, boolean hasFocus) {
			// Selection colours are applied to the same checkbox that is then returned.
			getFactory().setBFColorsToComponent(super.getComponent(false,false),isSelected);
			return super.getComponent(isSelected, hasFocus);
		}
	
	}

	T jtf = getFactory().getCheckBox();
	private DefaultViewerUIProperties viewerProperty;

	public IntegerAsBooleanViewer(UIFactory<T> factory) {
		super(factory);
		// Viewers start read-only, so setEditable(true) is needed before the box can be ticked.
		setEditable(false);
	}

	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return jtf;
	}

	@Override
	public void setValue(Object value) {
		if (value==null){
			getFactory().setCheckBoxSelected(jtf, false);
		} else {
			getFactory().setCheckBoxSelected(jtf, ((Integer)value).equals(1));
		}
	}

	@Override
	public Object getValue() {
		return getFactory().isCheckBoxSelected(jtf)?1:0;
	}

	@Override
	public void setEditable(boolean editable) {
		getFactory().setComponentEditable(jtf, editable);
	}

	public Class<? extends FieldViewer<T>> getTableCellViewerClass() {
		return (Class) BooleanInTableViewer.class;
	}

	public Object getUIProperties() {
		return viewerProperty;
	}

	public void setUIProperties(Object viewerProperty) {
		this.viewerProperty = (DefaultViewerUIProperties) viewerProperty;
		((JCheckBox) jtf).setHorizontalAlignment(this.viewerProperty.getHorizontalAlignment());
	}

	public Class<?> getUIPropertiesClass() {
		return DefaultViewerUIProperties.class;
	}

	public void setChangeValueAction(BeanViewerAction changeAction) {
		getFactory().addActionToComponent(jtf, changeAction);
	}
	
}
