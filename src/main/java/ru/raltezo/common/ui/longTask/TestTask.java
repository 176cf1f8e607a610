/*
 * Demo task that sleeps 200 ms per step for a given step count and exposes the index of the last
 * step as a column. Its view adds play, pause, stop and cancel actions. Each instance takes a
 * sequential id from a static counter, and the id appears in its name.
 */
package ru.raltezo.common.ui.longTask;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.longTask.ActionTask.ActionPause;
import ru.raltezo.common.ui.longTask.ActionTask.ActionPlay;
import ru.raltezo.common.ui.longTask.ActionTask.ActionStop;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

@ListView(views = @View(
		title = "Задача",
		actions = {
				@ActionViewer(clazz = ActionPlay.class),
				@ActionViewer(clazz = ActionPause.class),
				@ActionViewer(clazz = ActionStop.class),
				@ActionViewer(clazz = Cancel.class),
		}
			)) 
public class TestTask extends Task {
	private static int id_generator = 0;
	private int id;
	
	public TestTask(int countStep) {
		super();
		// countStep is returned by getCountStep as the number of steps.
		this.countStep = countStep;
		id = ++id_generator;
	}

	// The initializer runs before the constructor body, so the constructor's value is the one
	// kept.
	private Integer countStep = 0;
	@Override
	public Integer getCountStep() {
		return countStep;
	}
	private int lastStep;
	@Override
	public void runStep(int i) {
		// Written on the worker thread and read by the viewer through getField.
		lastStep = i;
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			ErrorHandler.error(e);
		}
	}
	
	@ListField(fields = @Field(title = "Поле", order = 0))
	public int getField() {
		return lastStep;
	}
	
	
	@Override
	public String getName() {
		return "Тестовая задача № "+ id;
	}
}
