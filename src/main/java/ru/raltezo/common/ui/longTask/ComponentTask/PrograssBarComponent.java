/*
 * Progress-bar widget for a StateTask. setCurrent turns the task's state, maximum and current step
 * into string properties set through the UIFactory. Running and paused tasks are drawn the same
 * way: a known maximum gives a determinate bar and a null maximum gives an indeterminate one. A
 * stopped task shows an empty determinate bar.
 */
package ru.raltezo.common.ui.longTask.ComponentTask;

import ru.raltezo.common.ui.longTask.StateTask;
import ru.branerix.beanviewer.core.UIFactory;

public class PrograssBarComponent<T> extends AbstractComponentProgressViewer<T> {
	
	private T progressBar;
	
	public PrograssBarComponent(UIFactory<T> factory) {
		super(factory);
		progressBar = factory.getProgressBar();
	}

	@Override
	public T getComponent() {
		return progressBar;
	}
	

	@Override
	public void setCurrent(StateTask stateTask) {
		// Example: with maximum 50 and current 10, maximum is set to "50", indeterminate to
		// "false" and value to "10". A state code other than run, pause or stop leaves the bar
		// unchanged.
		if (stateTask.getState().equals(StateTask.run)) {
			if (stateTask.getMaxProgress() != null) {
				factory.setValueToProgressBar(progressBar, "maximum", stateTask.getMaxProgress().toString());
				factory.setValueToProgressBar(progressBar, "indeterminate", "false");
				factory.setValueToProgressBar(progressBar, "value", stateTask.getCurrent().toString());
			}
			else{
				factory.setValueToProgressBar(progressBar, "indeterminate", "true");
				factory.setValueToProgressBar(progressBar, "value", stateTask.getCurrent().toString());
			}
		} else if (stateTask.getState().equals(StateTask.pause)) {
			if (stateTask.getMaxProgress() != null) {
				factory.setValueToProgressBar(progressBar, "maximum", stateTask.getMaxProgress().toString());
				factory.setValueToProgressBar(progressBar, "indeterminate", "false");
				factory.setValueToProgressBar(progressBar, "value", stateTask.getCurrent().toString());
			}
			else{
				factory.setValueToProgressBar(progressBar, "indeterminate", "true");
				factory.setValueToProgressBar(progressBar, "value", stateTask.getCurrent().toString());
			}
		} else if (stateTask.getState().equals(StateTask.stop)) {
			// Stop sets the value back to 0 but leaves the maximum as it was last set.
			factory.setValueToProgressBar(progressBar, "indeterminate", "false");
			factory.setValueToProgressBar(progressBar, "value", "0");
		}
	}

	/**
	 * A progress bar needs no per-state settings and ignores editing, so both hooks are empty.
	 */
	@Override
	public void setPropertyToComponent(StateTask eState) {
	}

	@Override
	public void setEditable(boolean editable) {
	}

}
