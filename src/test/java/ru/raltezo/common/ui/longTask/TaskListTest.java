package ru.raltezo.common.ui.longTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import org.junit.Test;

import ru.raltezo.common.ui.longTask.ActionTask.ActionPause;
import ru.raltezo.common.ui.longTask.ActionTask.ActionPlay;
import ru.raltezo.common.ui.longTask.ActionTask.ActionStop;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;

/** J44: a task of the task list runs, pauses, resumes and stops through the buttons of its page. */
public class TaskListTest {

	private static void press(BeanPanel<?> page, Class<?> button) {
		for (BeanViewerAction<PanelContext> a : page.getActions())
			if (button.isInstance(a))
				a.actionPerformed(null);
	}

	private static int progressAfter(Task task, long millis) throws InterruptedException {
		Thread.sleep(millis);
		return task.getState().getCurrent();
	}

	private static BeanPanel<?> open(Task task) {
		SwingFactory f = SwingFactory.getInstance();
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		f.newPage(task.getClass(), task.getClass(), task, null);
		return (BeanPanel<?>) f.getCurrentPanel();
	}

	@Test
	public void aTaskRunsPausesAndStops() throws Exception {
		Task task = new TaskList().getItems().get(1);	// the long one: 300 steps of 200 ms
		BeanPanel<?> page = open(task);

		press(page, ActionPlay.class);
		assertEquals(StateTask.run, task.getState().getState());
		assertTrue(progressAfter(task, 700) > 0);

		press(page, ActionPause.class);
		int paused = progressAfter(task, 300);
		assertEquals(paused, progressAfter(task, 600));

		press(page, ActionPlay.class);
		assertTrue(progressAfter(task, 700) > paused);

		press(page, ActionStop.class);
		assertEquals(StateTask.stop, task.getState().getState());
		int stopped = progressAfter(task, 300);	// the step under way may still count
		assertTrue(stopped <= 1);
		assertEquals(stopped, progressAfter(task, 600));
	}

	/** Pause on a stopped task changes nothing; a restart during a step leaves one thread running the steps. */
	@Test
	public void aStoppedTaskStartsOnOneThread() throws Exception {
		Task task = new TaskList().getItems().get(0);	// 50 steps of 200 ms
		BeanPanel<?> page = open(task);

		press(page, ActionPause.class);
		assertEquals(StateTask.stop, task.getState().getState());
		press(page, ActionPlay.class);
		assertTrue(progressAfter(task, 700) > 0);

		press(page, ActionStop.class);
		press(page, ActionPlay.class);
		assertTrue(progressAfter(task, 1100) <= 6);	// 200 ms a step
		press(page, ActionStop.class);
	}
}
