/*
 * Task-state viewer that draws the StateTask as a progress bar; Task's state column names this
 * class as its viewer.
 */
package ru.raltezo.common.ui.longTask.ComponentTask;

import ru.branerix.beanviewer.core.UIFactory;

public class ViewerStateProgressBar<T> extends AbstractViewerStateTask<T>{


	public ViewerStateProgressBar(UIFactory<T> factory) {
		super(factory);
	}

	@Override
	public AbstractComponentProgressViewer<T> getAbstractComponentProgressViewer() {
		return new PrograssBarComponent<>(getFactory());
	}
	
}
