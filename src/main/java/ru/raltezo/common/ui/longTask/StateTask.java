/*
 * Observable progress record for a task: a state code (stop, run or pause), an optional step
 * maximum and the current step. setState, setCurrent and incCurrent notify every registered viewer
 * synchronously on the calling thread. setMaxProgress does not notify, so Task sets the maximum
 * before it sets current and state.
 */
package ru.raltezo.common.ui.longTask;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.raltezo.common.ui.longTask.ComponentTask.AbstractViewerStateTask;

public class StateTask {
	/**
	 * These are boxed Integers, so callers compare them with equals.
	 */
	public static Integer stop = 0;
	public static Integer run = 1;
	public static Integer pause = 2;
	
	private Integer state;
	private Integer maxProgress;
	private Integer current;
	
	public StateTask() {
		super();
		this.state = stop;
	}

	public StateTask(Integer maxProgress, Integer current) {
		super();
		this.maxProgress = maxProgress;
		this.current = current;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
		updateViewer();
	}
	
	public Integer getMaxProgress() {
		return maxProgress;
	}
	public void setMaxProgress(Integer maxProgress) {
		this.maxProgress = maxProgress;
	}
	public Integer getCurrent() {
		return current;
	}
	public void setCurrent(Integer current) {
		this.current = current;
		updateViewer();
	}
	
	/**
	 * Current must be non-null here; Task.run sets it to 0 before the worker starts.
	 */
	public void incCurrent(){
		this.current++;
		updateViewer();
	}
	
	// Viewers are added and removed on the UI thread while a worker may be notifying them.
	private Set<AbstractViewerStateTask> listViewer = new CopyOnWriteArraySet<AbstractViewerStateTask>();

	public void addViewer(AbstractViewerStateTask vst) {
		listViewer.add(vst);
	}

	public void removeViewer(AbstractViewerStateTask vst) {
		listViewer.remove(vst);
	}

	public Set<AbstractViewerStateTask> getListViewer() {
		return listViewer;
	}
	
	/**
	 * Each viewer receives this task as the value, so it keeps its subscription and only refreshes
	 * its component.
	 */
	public void updateViewer(){
		for (AbstractViewerStateTask vst : listViewer) {
			vst.update(this, null);
		}
	}
}
