/*
 * Field viewer that shows a StateTask through a progress component and keeps itself subscribed to
 * that task. setValue and update swap the subscription when a different StateTask arrives, so
 * through these paths the viewer listens to one task at a time. StateTask calls update after each
 * state or progress change, and update pushes the current state into the component. destroy drops
 * the subscription when the viewer is thrown away.
 */
package ru.raltezo.common.ui.longTask.ComponentTask;

import ru.raltezo.common.ui.longTask.StateTask;
import ru.branerix.beanviewer.core.FieldViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.swing.SwingItem;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ActionID;

public abstract class AbstractViewerStateTask<T> extends FieldViewer<T> implements SwingItem  {
	
	private StateTask stateTask;
	
	private AbstractComponentProgressViewer<T> componentProgressViewer;
	
	public abstract AbstractComponentProgressViewer<T> getAbstractComponentProgressViewer();
															   
	public AbstractViewerStateTask(UIFactory<T> factory) {
		super(factory);
		// This is called from the superclass part of construction, before subclass fields are set.
		// Implementations therefore build the component from the factory alone, as
		// ViewerStateProgressBar does through getFactory.
		componentProgressViewer = getAbstractComponentProgressViewer();
	}
	
	@Override
	public T getComponent(boolean isSelected, boolean hasFocus) {
		return componentProgressViewer.getComponent();
	}



	@Override
	public Object getValue() {
		return stateTask;
	}

	public void setChangeValueAction(BeanViewerAction<ViewerContext> changeAction) {
		//nothing!
	}

	@Override
	public void setEditable(boolean editable) {
		componentProgressViewer.setEditable(editable);
	}

	public void destroy() {
		if (stateTask != null){
			stateTask.removeViewer(this);
		}
	}


	@Override
	public void setValue(Object object) {
		// Unsubscribes only from a different StateTask; re-adding the same one is a no-op in the
		// viewer set.
		if (stateTask != null && !stateTask.equals(object)) {
			stateTask.removeViewer(this);
		}
		
		stateTask = (StateTask) object; 
		if (stateTask != null) {
			stateTask.addViewer(this);
			componentProgressViewer.setPropertyToComponent(stateTask); //устанавливает дополнительные параметры отображения для каждого состояния
			componentProgressViewer.setCurrent(stateTask); // Установка текущего состояния 
		}
	}

	@Override
	public void update(Object value, ActionID id) {

		// A different or newly non-null value replaces the held task. A null value while a task is
		// held also counts as different: the viewer unsubscribes and stateTask becomes null.
		if ((stateTask == null && value != null) || (stateTask != null && !stateTask.equals(value))) {
			if (stateTask != null){
				stateTask.removeViewer(this);
			}
			stateTask = (StateTask) value;
			if (stateTask != null) {
				stateTask.addViewer(this);
				componentProgressViewer.setPropertyToComponent(stateTask); //устанавливает дополнительные параметры отображения для каждого состояния
			}
		}
		
		// This runs on every notification, even when the task is unchanged, and it can run on the
		// task's worker thread, because StateTask notifies from whichever thread changed it.
		if (stateTask != null) {
			componentProgressViewer.setCurrent(stateTask); // Установка текущего состояния 
		}
	}

}
