/*
 * Base for a step-based background task shown in a bean viewer list. From the stop state, run
 * starts a new worker thread; from any other state it only switches the state back to run. The
 * worker calls runStep for steps 0 to getCountStep()-1, advancing the StateTask and refreshing the
 * enclosing panel after each step, and stops itself when the count is reached. pause and stop only
 * change the StateTask, which the worker polls. The volatile worker field makes an older thread
 * quit once a stop and restart has replaced it.
 */
package ru.raltezo.common.ui.longTask;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.ui.longTask.ComponentTask.ViewerStateProgressBar;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.core.UISetter;
import ru.branerix.beanviewer.viewer.action.AbstractContext;
import ru.branerix.beanviewer.viewer.action.ContextHolder;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.BeanPanelInList;

@ListView(views = @View(title = "Задача")) 
public abstract class Task implements LongTask,ContextHolder {
	/**
	 * Subclasses return the step count. It becomes the StateTask maximum and is read again on each
	 * loop check.
	 */
	public Integer getCountStep() {
		return null;
	}

	/**
	 * After each step the worker reads this to find which panel to refresh; if it is null, no
	 * refresh happens.
	 */
	private AbstractContext<?> context;

	public AbstractContext<?> getContext() {
		return context;
	}

	public void setContext(AbstractContext<?> vc) {
		context = vc;
	}

	public abstract void runStep(int i);

	private StateTask stateTask =  new StateTask();

	// The thread that runs the steps; an older one ends once a new start replaces it.
	private volatile Thread worker;

	@Override
	public void pause() {
		// Only a running task pauses; a stopped one has no thread to resume.
		if (stateTask.getState().equals(StateTask.run))
			stateTask.setState(StateTask.pause);
	}
	
	/**
	 * Hook called once per fresh start, before progress is reset and the thread is created.
	 */
	public void beginRun(){}

	@Override
	public void run() {

		// From stop this is a fresh run. From pause or run, only the state flips and the existing
		// worker resumes.
		if (stateTask.getState().equals(StateTask.stop)) {
			beginRun();
			stateTask.setMaxProgress(getCountStep());
			stateTask.setCurrent(0);
			stateTask.setState(StateTask.run);
			Thread thr = new Thread(new Runnable() {
				
				@Override
				public void run() {
					int i = 0;
					// A count of zero ends the task before any step runs.
					if (i >= getCountStep()) {
						stateTask.setState(StateTask.stop);
					}
					// The loop ends on a stop, or when a newer worker has replaced this one.
					while (!stateTask.getState().equals(StateTask.stop) && worker == Thread.currentThread()) {
						if (stateTask.getState().equals(StateTask.run)) {
							runStep(i++);
							// Stopped and started again during the step: the new thread counts.
							if (worker != Thread.currentThread())
								break;
							stateTask.incCurrent();
							{
								AbstractContext<?> ctx = getContext();
								if (ctx != null){
									if(ctx instanceof ViewerContext){
										// In a list row, the code walks up the context chain to
										// the panel that holds the list and refreshes the list
										// field's property. Otherwise the parent panel refreshes
										// this viewer's own property.
										UISetter<?> panel = ((PanelContext)((ViewerContext)ctx).getParentContext()).getPanel();
										if(panel instanceof BeanPanelInList){
											panel = ((PanelContext)((ViewerContext)((PanelContext)((ViewerContext)ctx).getParentContext()).getParentContext()).getParentContext()).getPanel();
											panel.updateUIForPresentatorName(((ViewerContext)((PanelContext)((ViewerContext)ctx).getParentContext()).getParentContext()).getPresentator().getProperty());
										}
										else{
											panel.updateUIForPresentatorName(((ViewerContext)ctx).getPresentator().getProperty());
										}
									}else if(ctx instanceof PanelContext){
										((PanelContext)ctx).getPanel().updateUI();
									}
									
								}
							}
							// Example: with 50 steps, after runStep(49) i is 50, so the state
							// becomes stop and the loop ends.
							if (i >= getCountStep()) {
								stateTask.setState(StateTask.stop);
							}
						} else {
							// While paused, the worker polls every 20 ms instead of blocking.
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								ErrorHandler.error(e);
							}
						}
					}
				}
			});
			worker = thr;
			thr.start();
		} else {
			stateTask.setState(StateTask.run);

		}

	}

	@Override
	public void stop() {
		// The worker sees stop at its next check, after any step in progress finishes. Current is
		// reset so the bar shows 0.
		stateTask.setState(StateTask.stop);
		stateTask.setCurrent(0);
	}

	@ListField(fields = @Field(title = "Состояние", order = 500, viewer = ViewerStateProgressBar.class))
	@Override
	public StateTask getState() {
		return stateTask;
	}

	@ListField(fields = @Field(title = "Наименование", order = 5))
	public abstract String getName();
}
