/*
 * Drives the report journal page end to end against a logged-in session. Tests open the journal
 * list, pick a report from its run action and confirm the parameter form, then poll the server
 * until the journal row reaches a given state. UI steps go through the statically imported page
 * helpers, while server effects are checked through the proxies from CurrentProxyFactory with the
 * shared InitializedVariable.context. The class setup must run first, because every test relies on
 * that login and on workplace 231 being current. The shared messages list is cleared before any
 * step whose messages are asserted.
 */
package ru.raltezo.common.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.CommonPlugin;
import ru.raltezo.common.plugin.PluginSend2Form;
import ru.raltezo.common.plugin.RunPlugin;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.menu.EditWorkPlaces;
import ru.raltezo.common.ui.pluginsend2form.OKButtonPlugins;
import ru.raltezo.common.ui.pluginsend2form.PluginSend2FormUI;
import ru.raltezo.common.ui.reportbirtdocument.ObjectUIListWithAutoRefresh;
import ru.raltezo.common.ui.reportbirtdocument.OkRenderButton;
import ru.raltezo.common.ui.reportbirtdocument.RenderReportButton;
import ru.raltezo.common.ui.reportbirtdocument.ReportBirtDocumentUIList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentUIWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.BirtParameter;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.WorkPlace;

/** J36, J37: reports run from the journal "Журнал сформированных отчетов" (workplace item 231) through their parameter form. */
public class ReportRunTest {

	/**
	 * Name under which the sales report appears both among the run action's items and as the
	 * journal row's name; row and the counting loop in aReportBeingFormedIsNotQueuedAgain match on
	 * it.
	 */
	static final String BIRT = "Продажи за период";

	@BeforeClass
	public static void start() throws Exception {
		// Logs in first, because setting the workplace and every later proxy call use the session
		// context.
		login();
		// Workplace 231 is also the one reportOnWorkplace binds modules to, so those modules show
		// up in the journal's run list.
		InitializedVariable.setWorkplaceId(231L, "");
	}

	/** Opens the journal and runs a report of its "Отчеты" with the form's defaults. */
	static void run(final String report) throws Exception {
		form(report);
		// Confirms the form unedited, so the report runs with the form's default parameters.
		click(OKButtonPlugins.class);
	}

	/** Opens the journal and the parameter form of a report of its "Отчеты". */
	static void form(final String report) throws Exception {
		open(new ReportBirtDocumentUIList());
		final RunReport run = (RunReport) action(RunReport.class);
		// The assertion message lists the available item names when the report is not among them.
		assertTrue(run.getItems().toString(), run.getItems().contains(report));
		edt(() -> run.actionPerformed(report));
	}

	/**
	 * Returns the first action of the items list viewer whose class is exactly c, so a subclass
	 * does not match; returns null when none matches.
	 */
	static BeanViewerAction<?> action(Class<?> c) {
		for (BeanViewerAction<?> a : ((ListViewer<?>) viewer("items")).getActions())
			if (a.getClass() == c)
				return a;
		return null;
	}

	/** The journal row of the report, once it is in that state (the server forms a report in a few seconds). */
	static ReportBirtDocumentUI row(String report, int state) throws Exception {
		// Polls up to 200 times with a 100 ms pause, about 20 seconds in all, before giving up
		// with null; each pass reloads the whole journal with empty criteria.
		for (int i = 0; i < 200; i++) {
			SearchResultList l = ((ReportBirtDocumentUIWSProxy) CurrentProxyFactory.getProxy(ReportBirtDocumentUI.class)).getList(
					InitializedVariable.context, new ReportBirtDocumentSearchCriteria());
			// An empty result is skipped instead of reading its object array; the state is boxed
			// so it compares by value with the row's Integer state, and a row with a null state
			// never matches.
			for (Object o : l.isEmpty() ? new Object[0] : l.getObjList())
				if (report.equals(((ReportBirtDocumentUI) o).getName()) && Integer.valueOf(state).equals(((ReportBirtDocumentUI) o).getStateReport()))
					return (ReportBirtDocumentUI) o;
			Thread.sleep(100);
		}
		return null;
	}

	static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// response as one UTF-8 string.
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.next();
		in.close();
		return text;
	}

	@Test
	public void aBirtReportIsFormedViewedRunAgainAndDeleted() throws Exception {
		run(BIRT);
		// The test waits for state 2 before the row can be rendered and viewed.
		ReportBirtDocumentUI doc = row(BIRT, 2);
		assertNotNull(doc);

		open(new ReportBirtDocumentUIList());
		// The row is picked by id, since the journal can hold other rows with the same name.
		select("items", o -> ((ReportBirtDocumentUI) o).getId().equals(doc.getId()));
		clickField("items", RenderReportButton.class);
		click(OkRenderButton.class);
		// Rendering through the dialog must mark the row viewed, read back as 1 from a fresh poll.
		assertEquals(Integer.valueOf(1), row(BIRT, 2).getViewedReport());
		String url = ((ReportBirtDocumentWSProxy) CurrentProxyFactory.getProxy(ReportBirtDocument.class)).renderReport(InitializedVariable.context,
				doc.getId(), "html");
		// The form's dateBegin default is expected to be the first day of the current month,
		// formatted with CommonPlugin.formatDate as the rendered HTML shows it.
		String first = CommonPlugin.formatDate.format(CommonSearchCriteria.firstDayOfMonth(new Date()));
		assertTrue(get(url), get(url).contains("<td>dateBegin</td><td>" + first + "</td>"));

		// Running the same report again while its row exists asks whether to delete it and run
		// again; the asserts below show that the old row is gone and a new one with a larger id is
		// made.
		messages.clear();
		run(BIRT);
		assertTrue(messages.toString(), messages.toString().contains("Удалить из списка и выполнить отчет снова?"));
		assertFalse(exists(doc.getId()));
		ReportBirtDocumentUI again = row(BIRT, 2);
		assertTrue(again.getId() > doc.getId());

		open(new ReportBirtDocumentUIList());
		select("items", o -> ((ReportBirtDocumentUI) o).getId().equals(again.getId()));
		// Removing through the list's remove button must delete the row on the server, checked by
		// id with exists.
		clickField("items", RemoverButtonInAsyncList.class);
		assertFalse(exists(again.getId()));
	}

	/** A run while the same report is being formed only says to wait: nothing is queued again. */
	@Test
	public void aReportBeingFormedIsNotQueuedAgain() throws Exception {
		run(BIRT);
		ReportBirtDocumentWSProxy docs = CurrentProxyFactory.getProxy(ReportBirtDocument.class);
		ReportBirtDocumentSearchCriteria sc = new ReportBirtDocumentSearchCriteria();
		// The first run leaves a row in state 0; it is then rewritten as state 1 with a current
		// creation time, so the second run finds the same report being formed.
		sc.setIdList(new Long[] { row(BIRT, 0).getId() });
		ReportBirtDocument doc = (ReportBirtDocument) docs.getList(InitializedVariable.context, sc).getObjList()[0];
		doc.setStateReport(1);	// being formed, for a few seconds more
		doc.setCreatedDateTime(new Date());
		docs.save(InitializedVariable.context, doc);

		messages.clear();
		run(BIRT);
		// Exactly the wait message is shown, and no other.
		assertEquals("[Отчет с такими параметрами формируется. Ждите...]", messages.toString());
		// Counts journal rows named BIRT; a count of one means the second run added none.
		int runs = 0;
		for (Object o : ((ReportBirtDocumentUIWSProxy) CurrentProxyFactory.getProxy(ReportBirtDocumentUI.class)).getList(
				InitializedVariable.context, new ReportBirtDocumentSearchCriteria()).getObjList())
			runs += BIRT.equals(((ReportBirtDocumentUI) o).getName()) ? 1 : 0;
		assertEquals(1, runs);
		// Removes the row this test rewrote by hand.
		docs.delete(InitializedVariable.context, doc.getId());
	}

	/** As on the return from a report's form: the refresh restarts and counts the rows, a report is queued, then the table loads the rows. */
	@Test
	public void reportsFormedWhileTheJournalIsOpenAreShownOnceEach() throws Exception {
		// Runs report 951 with no parameters directly through the service, before the journal is
		// opened.
		new ReportBirtWSProxy().runReport(InitializedVariable.context, 951L, new BirtParameter[0]);
		ReportBirtDocumentUIList journal = new ReportBirtDocumentUIList();
		open(journal);
		ObjectUIListWithAutoRefresh<?> items = (ObjectUIListWithAutoRefresh<?>) journal.getItems();
		ReportBirtDocumentUIWSProxy proxy = CurrentProxyFactory.getProxy(ReportBirtDocumentUI.class);
		ReportBirtDocumentSearchCriteria sc = (ReportBirtDocumentSearchCriteria) items.getSearchCriteria();
		// The refresh polls every 1000 ms with the list's own criteria; more reports are queued
		// 300 ms in and again after the table has loaded its rows, so new rows arrive while the
		// refresh is running.
		items.startAutoRefresh(1000, proxy, sc);
		Thread.sleep(300);
		new ReportBirtWSProxy().runReport(InitializedVariable.context, 951L, new BirtParameter[0]);
		rows("items");
		new ReportBirtWSProxy().runReport(InitializedVariable.context, 951L, new BirtParameter[0]);
		// 2.5 s lets at least two refresh rounds pick up the later rows before polling stops.
		Thread.sleep(2500);
		items.stopAutoRefresh();
		// sc is shared with the refresh, which counted the rows into it; the count is reset before
		// the same criteria serve the direct query.
		sc.setCount(null);
		List<Long> shown = new ArrayList<Long>(), stored = new ArrayList<Long>();
		for (Object o : rows("items"))
			shown.add(((ReportBirtDocumentUI) o).getId());
		for (Object o : proxy.getList(InitializedVariable.context, sc).getObjList())
			stored.add(((ReportBirtDocumentUI) o).getId());
		// Shown ids must equal stored ids in the same order, so a row shown twice or missed fails.
		assertEquals(stored, shown);
	}

	/** Saves a report with one visible date variable and binds its module, of the given type, to workplace 231. */
	private static ReportTuning reportOnWorkplace(String name, String className, String title, Integer type) throws Exception {
		// Saves the report first, then a UI module of the given type under the report's name and
		// class, then a link of that module to workplace 231.
		ReportTuning r = new ReportTuning();
		r.setName(name);
		r.setClassName(className);
		IntegrationTuningVar v = new IntegrationTuningVar();
		// Npp 1 makes this the report's first and only variable; its title is the label the form's
		// validation and the written result use.
		v.setNpp(1);
		v.setTitle(title);
		v.setTypeVar(1);
		v.setVisible(1);
		r.setListVar(new IntegrationTuningVar[] { v });
		((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).save(InitializedVariable.context, r);
		EditWorkPlaces.saveUIModule(r.getName(), "отчет", type, r.getClassName(), "");
		App2WorkPlace link = new App2WorkPlace();
		// The module is looked up by the report's name, which saveUIModule was given above.
		link.setModule(ReportPluginsTest.module(r.getName()));
		link.setPlace(new WorkPlace());
		link.getPlace().setId(231L);
		((App2WorkPlaceWSProxy) CurrentProxyFactory.getProxy(App2WorkPlace.class))._universalSave(InitializedVariable.context, link);
		return r;
	}

	/** A report bound to the workplace as a Birt module is listed with " (Birt)" and opens its own form, as a Birt run. */
	@Test
	public void aBirtModuleOpensTheFormOfItsReport() throws Exception {
		reportOnWorkplace("Продажи", "period_sales", "Дата", UIModule.TYPE_REPORT_BIRT);

		messages.clear();
		form("Продажи (Birt)");
		// No message means the form opened without error; its list holds the saved ReportTuning
		// and its operation is RunPlugin.REPORT_BIRT.
		assertTrue(messages.toString(), messages.isEmpty());
		PluginSend2FormUI f = (PluginSend2FormUI) page().getObject();
		assertEquals("Продажи", ((ReportTuning) f.getList().get(0)).getName());
		assertEquals(RunPlugin.REPORT_BIRT, f.getTypeOperation());
	}

	/** Two starts in a row leave one poller; a stop right after a start stops it. */
	@Test
	public void theJournalPollsOnceAndStopsWhenStopped() throws Exception {
		ObjectUIListWithAutoRefresh<?> items = (ObjectUIListWithAutoRefresh<?>) new ReportBirtDocumentUIList().getItems();
		ReportBirtDocumentSearchCriteria sc = (ReportBirtDocumentSearchCriteria) items.getSearchCriteria();
		ReportBirtDocumentUIWSProxy proxy = CurrentProxyFactory.getProxy(ReportBirtDocumentUI.class);
		// The pause lets threads started while building the list settle before the snapshot, so
		// they are not counted as new pollers.
		Thread.sleep(500);
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		items.startAutoRefresh(500, proxy, sc);
		items.startAutoRefresh(500, proxy, sc);
		// A second start without a stop must not add a thread; pollersSince waits until it sees
		// exactly one new poller.
		assertEquals(1, pollersSince(before, 1));
		items.startAutoRefresh(500, proxy, sc);
		// A stop right after a start must also end the poller just started.
		items.stopAutoRefresh();
		assertEquals(0, pollersSince(before, 0));
		assertFalse(items.isAutoRefresh());
	}

	/** The journal's polling threads started since the threads of before, once they are as many as expected (or after 5 s). */
	static int pollersSince(Set<Thread> before, int expected) throws Exception {
		// Starts at -1 so the loop runs at least once even when expected is 0; 50 rounds of 100 ms
		// give the 5 s limit, and the last count is returned if expected is never seen. A thread
		// counts when it is new and its stack holds a frame of a nested class of
		// ObjectUIListWithAutoRefresh, matched by the class name followed by $.
		int n = -1;
		for (int i = 0; i < 50 && n != expected; i++) {
			Thread.sleep(100);
			n = 0;
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
				if (!before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains(ObjectUIListWithAutoRefresh.class.getName() + "$"))
					n++;
		}
		return n;
	}

	/**
	 * True when a query for this single id returns any row.
	 */
	static boolean exists(Long id) {
		ReportBirtDocumentSearchCriteria sc = new ReportBirtDocumentSearchCriteria();
		sc.setIdList(new Long[] { id });
		return !((ReportBirtDocumentUIWSProxy) CurrentProxyFactory.getProxy(ReportBirtDocumentUI.class)).getList(InitializedVariable.context, sc).isEmpty();
	}

	@Test
	public void aJarPluginIsLoadedFromTheServerAndItsResultIsWritten() throws Exception {
		// pluginJar builds a jar from the given package, main class and Plugin-Version entry; the
		// server stores it as a plugin whose type must read "Другой".
		Plugins p = ((PluginsWSProxy) CurrentProxyFactory.getProxy(Plugins.class)).importPlugin(InitializedVariable.context, "example_report",
				pluginJar("example/report", "example.report.ExampleReport", "Plugin-Version", "1.0"));
		assertEquals("Другой", p.getType());
		ReportTuning r = reportOnWorkplace("Пример отчета J36", "example_report", "Дата отчета", UIModule.TYPE_REPORT);

		form(r.getName());
		PluginSend2Form form = (PluginSend2Form) viewer("send2Form").getValue();
		HashMap<Integer, Object> dates = new HashMap<Integer, Object>(form.getRezFields());
		// The result fields are copied and cleared so validation fails with the date message;
		// putting the copy back must make validateForm return null.
		form.getRezFields().clear();
		set("send2Form", form);
		assertEquals("Дата должна быть установлена", page().validateForm());
		form.setRezFields(dates);
		set("send2Form", form);
		assertNull(page().validateForm());
		messages.clear();
		// One second of slack before the click; the result is a file in CommonReport.TEMP_DIR
		// named after the report and changed since then, the last such one listed if several
		// match.
		long before = System.currentTimeMillis() - 1000;
		click(OKButtonPlugins.class);
		assertTrue(messages.toString(), messages.isEmpty());
		File result = null;
		for (File f : new File(CommonReport.TEMP_DIR).listFiles())
			if (f.getName().startsWith(r.getName()) && f.lastModified() >= before)
				result = f;
		String text = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
		// The written result must show the variable's title next to today's date, the form's
		// default.
		assertTrue(text, text.contains("<td>Дата отчета</td><td>" + CommonPlugin.formatDate.format(new Date()) + "</td>"));
	}
}
