/*
 * Base for a widget of type T that draws a StateTask. It holds the UIFactory that builds the
 * widget and sets its properties, and subclasses map the task's state onto that widget.
 */
package ru.raltezo.common.ui.longTask.ComponentTask;

import ru.raltezo.common.ui.longTask.StateTask;
import ru.branerix.beanviewer.core.UIFactory;

public abstract class AbstractComponentProgressViewer<T> {
	public AbstractComponentProgressViewer(UIFactory<T> factory) {
		super();
		this.factory = factory;
	}
	
	/**
	 * Package-visible, so subclasses read it directly when they set widget properties.
	 */
	UIFactory<T> factory;
	public UIFactory<T> getFactory() {
		return factory;
	}

	 abstract public T getComponent();
	
	// Установка правил отображения текущего State 
	abstract public void setPropertyToComponent(StateTask eState);
	
	// Установка текущего состояния 
	abstract public void setCurrent(StateTask eState);
	
	abstract public void setEditable(boolean editable);
}
