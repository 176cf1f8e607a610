/*
 * Drives the scheduled-task list and its edit form through the pages as admin, after one login in
 * start(), and checks what the server stores. A task is made either through the form, where
 * addTask leaves the edit page open for the test to fill in and save, or directly through the task
 * proxy with save. named, task and tuning look objects up again by name or id, so each check reads
 * what the server holds rather than what the form showed. The last test waits for the server's
 * scheduler to run due tasks, then works the result list and its files.
 */
package ru.raltezo.common.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.CommonPlugin;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.ServerTaskResultWSProxy;
import ru.branerix.client.soap.proxy.core.ServerTaskWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

/** J40 scheduled tasks and J41 their results, as admin works the screens. Seeded tunings: 951 (a date), 953 (a user, type 100). */
public class ServerTasksTest {

	/**
	 * Runs once before all tests, so every test shares one admin session.
	 */
	@BeforeClass
	public static void start() throws Exception {
		login();
	}

	/** A task or a result by its task name. */
	static Match named(String name) {
		// One matcher serves both lists: a ServerTask is compared by getName, and anything else is
		// cast to ServerTaskResult and compared by getTaskName, so it must only be used on those
		// two row types.
		return o -> name.equals(o instanceof ServerTask ? ((ServerTask) o).getName() : ((ServerTaskResult) o).getTaskName());
	}

	static ReportTuning tuning(long id) {
		// Reads the tuning fresh from the server each time, so a test sees ids and variables as
		// saved, not as sent.
		return ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).getCurrentObject(InitializedVariable.context, id);
	}

	static ServerTaskExt task(String name) {
		// Builds a new list and scans all its items, returning the first task with that exact
		// name. It returns null when none matches, which the refused-save test relies on.
		for (Object o : new ServerTaskList().getItems())
			if (name.equals(((ServerTaskExt) o).getName()))
				return (ServerTaskExt) o;
		return null;
	}

	/** A saved task; nextStartTask = when. */
	static ServerTask save(String name, long tuningId, int periodicity, Date when) {
		// Bypasses the form entirely: the task is stored with whatever nextStartTask is given, so
		// a past date makes it due at once.
		ServerTaskExt t = new ServerTaskExt();
		t.setName(name);
		t.setEntity(tuning(tuningId));
		t.setPeriodicity(periodicity);
		t.setBeginDate(new Date());
		t.setNextStartTask(when);
		return ((ServerTaskWSProxy) CurrentProxyFactory.getProxy(ServerTask.class)).save(InitializedVariable.context, t);
	}

	/** Opens the list and adds a task for the tuning with the periodicity. */
	static void addTask(long tuningId, int periodicity) throws Exception {
		open(new ServerTaskList());
		// Leaves the new task's edit page open with entity, periodicity and beginDate already
		// typed. The caller goes on typing into it and must click save itself.
		clickField("items", ServerTaskList.Adder.class);
		type("entity", tuning(tuningId));
		type("periodicity", periodicity);
		type("beginDate", day(0, 0, 0));
	}

	@Test
	public void aWeeklyTaskIsAddedAndKeepsItsDaysWhenReopened() throws Exception {
		addTask(951, 2);
		// The default name is built from the report: the same prefix appears later for the report
		// without variables.
		assertEquals("Отчет: Журнал входов", viewer("name").getValue());
		type("name", "Еженедельный журнал");
		type("startTimeSchedule", day(0, 10, 30));
		type("w1", 1);
		type("w7", 1);
		// With w1 and w7 ticked the summary reads Monday and Sunday, so w1 is Monday and w7 is
		// Sunday.
		assertEquals("пн,вс", viewer("numbersDays").getValue());
		click(OkSaveServerTask.class);
		assertEquals("[]", messages.toString());

		// The saved task is reopened from the list, so the day boxes checked below are parsed back
		// from what the server stored.
		select("items", named("Еженедельный журнал"));
		clickField("items", ServerTaskList.Editor.class);
		assertEquals(Integer.valueOf(1), viewer("w1").getValue());
		assertEquals(Integer.valueOf(0), viewer("w2").getValue());
		assertEquals(Integer.valueOf(1), viewer("w7").getValue());
		Calendar next = Calendar.getInstance();
		next.setTime((Date) viewer("nextStartTask").getValue());
		// Only w1 and w7 are ticked, so the next start must fall on a Monday or a Sunday, at 10:30
		// as typed in startTimeSchedule.
		assertTrue(next.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || next.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		assertEquals(10, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, next.get(Calendar.MINUTE));
		// Saving a task for the plain report 951 stores a new customised tuning, so the task's
		// entity has a different id and kind.
		ReportTuning rt = tuning(task("Еженедельный журнал").getEntity().getId());	// the simple report was copied into a customised one
		assertEquals(ReportTuning.CUSTOMIZE_REPORT, rt.getKindReport());
		assertTrue(rt.getId() != 951);
	}

	/** Each periodicity starts next on the first allowed day after now at the chosen time: tomorrow here. */
	@Test
	public void theNextStartFollowsThePeriodicityAndTheDayBoxes() throws Exception {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.setTime(day(1, 0, 0));
		addTask(951, 1);
		type("startTimeSchedule", day(0, 0, 0));
		// Periodicity 1 with a start time of midnight gives tomorrow at midnight, because today's
		// midnight has already passed.
		assertEquals(day(1, 0, 0), viewer("nextStartTask").getValue());
		type("periodicity", 2);
		// Periodicity 2 needs at least one week-day box, so the next start is cleared until one is
		// ticked.
		assertNull(viewer("nextStartTask").getValue());	// no week day chosen yet
		// Maps Calendar's DAY_OF_WEEK, where Sunday is 1, to the form's boxes, where w1 is Monday:
		// Monday 2 gives (2+5)%7+1 = 1, Sunday 1 gives (1+5)%7+1 = 7.
		type("w" + ((tomorrow.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1), 1);
		assertEquals(day(1, 0, 0), viewer("nextStartTask").getValue());
		type("periodicity", 3);
		// Periodicity 3 uses the month-day boxes d1 to d31; ticking tomorrow's day of the month
		// makes tomorrow the next start again.
		type("d" + tomorrow.get(Calendar.DAY_OF_MONTH), 1);
		assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), viewer("numbersDays").getValue());
		assertEquals(day(1, 0, 0), viewer("nextStartTask").getValue());
		type("beginDate", day(40, 0, 0));	// not before the begin date
		// A begin date 40 days ahead pushes the next start to that date or later.
		assertTrue(!((Date) viewer("nextStartTask").getValue()).before(day(40, 0, 0)));
	}

	@Test
	public void monthDayLabelsAreParsedBackAfterSaving() throws Exception {
		addTask(951, 3);
		type("name", "Ежемесячный журнал");
		type("d5", 1);
		type("d20", 1);
		type("d31", 1);
		// The month-day summary lists the ticked days in ascending order, comma separated.
		assertEquals("5,20,31", viewer("numbersDays").getValue());
		click(OkSaveServerTask.class);
		select("items", named("Ежемесячный журнал"));
		clickField("items", ServerTaskList.Editor.class);
		// Every box d1 to d31 is checked after reopening, with the box name as the assertion
		// message, so a wrongly parsed day is named when it fails.
		for (int i = 1; i < 32; i++)
			assertEquals("d" + i, Integer.valueOf(i == 5 || i == 20 || i == 31 ? 1 : 0), viewer("d" + i).getValue());
	}

	@Test
	public void aTaskWithoutItsObjectValueIsNotSaved() throws Exception {
		addTask(953, 1);
		type("name", "Без пользователя");
		// Selects every row of the variable table so that the clear button empties all the object
		// values at once.
		edt(() -> ((ListViewer<?>) viewer("reportVarValue")).getTM().selectAll());
		clickField("reportVarValue", ReportVarValueClearButton.class);
		click(OkSaveServerTask.class);
		// Saving is refused with a validation message, and the task list stays without the task.
		assertEquals("[ Не установлены значения параметров-объектов.]", messages.toString());
		assertNull(task("Без пользователя"));
	}

	@Test
	public void copiesAreMadeOnePerChosenObjectAndAnEmptyObjectListIsSaid() throws Exception {
		// The task is made through the proxy for tuning 953, whose variable is a user, so the copy
		// button offers a choice among users.
		save("По пользователю", 953, 1, day(1, 8, 0));
		open(new ServerTaskList());
		select("items", named("По пользователю"));
		clickField("items", ServerTaskCopyButton.class);
		assertEquals("Пользователь", viewer("info").getValue());
		edt(() -> ((ListViewer<?>) viewer("items")).getTM().selectAll());
		click(OKButtonObjectSelect.class);
		// One copy is made per chosen user, named as the task plus two spaces plus the login. Each
		// copy's own tuning holds that user in its first variable, both as screen text and as
		// stored value.
		for (String user : new String[] { "admin", "operator" }) {
			ServerTaskExt copy = task("По пользователю  " + user);
			assertNotNull(user, copy);
			IntegrationTuningVar var = tuning(copy.getEntity().getId()).getListVar()[0];
			assertEquals(user, var.getParamToScreen());
			assertEquals(user.equals("admin") ? "10" : "11", var.getValueParam());
		}

		ReportTuning rt = tuning(951);	// a report whose object list (type 103) has nothing in it
		// Nulling the id makes the save below store a new tuning instead of overwriting 951.
		rt.setId(null);
		rt.getListVar()[0].setTypeVar(103);
		rt.getListVar()[0].setTitle("Склады");
		rt = ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).save(InitializedVariable.context, rt);
		save("По складу", rt.getId(), 1, day(1, 8, 0));
		open(new ServerTaskList());
		select("items", named("По складу"));
		// Messages from earlier steps are cleared so the assertion sees only the copy button's
		// message.
		messages.clear();
		clickField("items", ServerTaskCopyButton.class);
		// With no objects of type 103 to choose from, copying is refused and the message quotes
		// the variable's title.
		assertEquals("[ Список объектов 'Склады' - пуст.]", messages.toString());

		rt = new ReportTuning();	// a report without a variable list: a task for it is added, and not copied
		rt.setName("Без переменных");
		rt.setKindReport(ReportTuning.SIMPLY_REPORT);
		rt = ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).save(InitializedVariable.context, rt);
		addTask(rt.getId(), 1);
		click(OkSaveServerTask.class);
		select("items", named("Отчет: Без переменных"));
		messages.clear();
		clickField("items", ServerTaskCopyButton.class);
		// A tuning without variables has no object with multiple choice, so the copy button
		// refuses with a message instead of opening a choice.
		assertEquals("[ В серверной задаче нет объектов, \nу которых есть множественный выбор.]", messages.toString());
	}

	/** Setting the visible variables through the form keeps the preset values of the hidden ones. */
	@Test
	public void hiddenVariablesKeepTheirValuesWhenTheVisibleOnesAreSet() throws Exception {
		ReportTuning rt = tuning(951);
		rt.setId(null);
		// The hidden variable has visible 0 and preset values 77. It is added as the second entry
		// after 951's date variable, and the pair is saved as a new tuning.
		IntegrationTuningVar hidden = new IntegrationTuningVar();
		hidden.setNpp(2);
		hidden.setVarname("region");
		hidden.setTypeVar(4);
		hidden.setVisible(0);
		hidden.setValueParam("77");
		hidden.setParamToScreen("77");
		rt.setListVar(new IntegrationTuningVar[] { rt.getListVar()[0], hidden });
		rt = ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).save(InitializedVariable.context, rt);
		addTask(rt.getId(), 1);
		// Opening the variable editor and confirming it without changes writes the form's values
		// back into the task's tuning.
		clickField("reportVarValue", ReportVarValueEditButton.class);
		click(OKButtonServerTaskParam.class);
		// The task still being edited is the page's object; its tuning is reloaded to see what the
		// form stored.
		IntegrationTuningVar[] vars = tuning(((ServerTaskExt) page().getObject()).getEntity().getId()).getListVar();
		// The visible date variable gets today's date in the plugin's date format, while the
		// hidden one keeps its preset value and text.
		assertEquals(CommonPlugin.formatDate.format(new Date()), vars[0].getParamToScreen());
		assertEquals("77", vars[1].getValueParam());
		assertEquals("77", vars[1].getParamToScreen());
	}

	/** J41: a task due now runs; its result is listed newest first, its file is served, and deleting removes both. */
	@Test
	public void aDueTaskLeavesAResultWhoseFileIsShownAndDeletedWithIt() throws Exception {
		// Both tasks are saved with a next start one second in the past, so the scheduler runs
		// them on its next pass.
		save("Сейчас 1", 953, 1, new Date(System.currentTimeMillis() - 1000));
		save("Сейчас 2", 953, 1, new Date(System.currentTimeMillis() - 1000));
		ServerTaskResult r1 = null, r2 = null;
		// Polls the result list every 200 ms, up to 50 times or about 10 seconds, and stops as
		// soon as the second task's result appears. Each pass reopens the list so new results are
		// loaded.
		for (int i = 0; i < 50 && r2 == null; i++) {	// the server's scheduler looks every second
			Thread.sleep(200);
			open(new ServerTaskResultList());
			for (Object o : rows("items")) {
				ServerTaskResult r = (ServerTaskResult) o;
				r1 = "Сейчас 1".equals(r.getTaskName()) ? r : r1;
				r2 = "Сейчас 2".equals(r.getTaskName()) ? r : r2;
			}
		}
		ServerTaskResultWSProxy proxy = CurrentProxyFactory.getProxy(ServerTaskResult.class);
		InputStream in = new URL(proxy.getURLFromName(InitializedVariable.context, r2.getFileName())).openStream();
		// Delimiting on the start of input makes next() return the whole stream. The report for
		// task 953 must contain the user cell with admin.
		assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<td>Пользователь</td><td>admin</td>"));
		in.close();

		// Removing the first result's file from the server makes viewing it report that file as
		// not read.
		proxy.deleteFile(InitializedVariable.context, r1.getFileName());	// a file gone: listed as not read
		messages.clear();
		select("items", named("Сейчас 1"));
		clickField("items", ViewTextButton.class);
		assertTrue(messages.toString(), messages.get(0).contains("Не прочитаны файлы:\n\nСейчас 1 от "));

		messages.clear();
		select("items", named("Сейчас 2"));
		// With its file present nothing is reported; the file is opened where a browser is
		// available.
		clickField("items", ViewTextButton.class);	// a file there: opened where a browser is, nothing listed
		assertTrue(messages.toString(), messages.isEmpty());
		clickField("items", RemoverServerTaskResult.class);
		// Deleting the result also deletes its file, so the URL lookup for that name returns null
		// and a fresh list no longer holds the row.
		assertNull(proxy.getURLFromName(InitializedVariable.context, r2.getFileName()));
		for (Object o : new ServerTaskResultList().getItems())
			assertTrue(!"Сейчас 2".equals(((ServerTaskResult) o).getTaskName()));
	}
}
