/*
 * Checks that the main window handles formed reports on its own. Each test saves a
 * SystemParameterList owned by the logged-in user and opens a MainFrame on the event thread. In
 * finally it deletes the list, resets the factory and the show flag, disposes the frame and logs
 * in again. Requests are counted through a default CookieHandler installed when the class loads,
 * which lets the second test measure how often the window's poller calls the server.
 */
package ru.raltezo.common.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.io.File;
import java.net.CookieHandler;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;

import org.junit.Test;

import ru.raltezo.common.TestServer;
import ru.raltezo.common.client.application.MainFrame;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.utils.MiscUtils;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.client.soap.proxy.core.ReportBirtDocumentWSProxy;
import ru.branerix.client.soap.proxy.core.ReportBirtWSProxy;
import ru.branerix.ws.objects.core.BirtParameter;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.SystemParameter;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;

/** J9: with ReportSaveImmediatelyForUser and PathSaveReports set for the user, the main window saves formed reports there, also when ReportShowImmediatelyForUser is set. */
public class ReportAutoSaveTest {

	/**
	 * The value is bound to its parameter by id alone, and the parameter object holds nothing
	 * else.
	 */
	static SystemParameterValue value(long parameter, String value) {
		SystemParameterValue v = new SystemParameterValue();
		v.setParameter(new SystemParameter());
		v.getParameter().setId(parameter);
		v.setValue(value);
		return v;
	}

	/** The user's own parameters, saved, as the main window reads them. */
	static SystemParameterList parameters(SystemParameterValue... values) {
		SystemParameterList l = new SystemParameterList();
		l.setOwner(InitializedVariable.user);
		l.setListValues(values);
		l = (SystemParameterList) CurrentProxyFactory.getProxy(SystemParameterList.class)._universalSave(InitializedVariable.context, l);
		InitializedVariable.clearRuntimeParametersCache("");
		return l;
	}

	/** Removes the parameters, closes the main window and logs admin in again. */
	static void close(SystemParameterList l, MainFrame frame) throws Exception {
		CurrentProxyFactory.getProxy(SystemParameterList.class)._universalDelete(InitializedVariable.context, l.getId());
		InitializedVariable.clearRuntimeParametersCache("");
		InitializedVariable.showImmediately = false;
		// InitializedVariable.factory is set back to the Pages factory f with a fresh one-panel
		// flow, so later pages open there again.
		InitializedVariable.factory = f;
		f.setFlowManager(new SwingFactory.OnePanelFlowManager(new JPanel(), f));
		// frame stays null if the MainFrame constructor failed inside edt.
		if (frame != null)
			frame.dispose();
		login();
	}

	/** Run as operator: the main window's poller keeps running and takes only this user's reports. */
	@Test
	public void aFormedReportIsSavedToTheFolderUnderTheNameTheMainWindowBuilds() throws Exception {
		login();
		// The assertion stops the test if the operator login fails, before any parameters are
		// saved for that user.
		assertTrue(login("operator", "operator"));
		File dir = Files.createTempDirectory("saved").toFile();
		SystemParameterList l = parameters(value(506, "1"), value(504, "1"), value(505, dir.getPath()), value(500, "1"));
		// A one-element array lets the lambda passed to edt store the frame.
		final MainFrame[] frame = new MainFrame[1];
		try {
			edt(() -> frame[0] = new MainFrame("J9"));
			BirtParameter p = new BirtParameter();
			p.setName("day");
			p.setValue("01.02.2026");
			new ReportBirtWSProxy().runReport(InitializedVariable.context, 963L, new BirtParameter[] { p });
			ReportBirtDocumentSearchCriteria sc = new ReportBirtDocumentSearchCriteria();
			sc.setReportIdList(new Long[] { 963L });
			sc.setParamValue("day=01.02.2026");
			ReportBirtDocumentWSProxy docs = (ReportBirtDocumentWSProxy) CurrentProxyFactory.getProxy(ReportBirtDocument.class);
			ReportBirtDocument doc = (ReportBirtDocument) docs.getList(InitializedVariable.context, sc).getObjList()[0];
			// The saved name joins the report title, its parameter, the creation time and the
			// user. For example, a document created 01.02.2026 at 10:05:07 gives a time part of
			// "01022026_100507".
			String when = new SimpleDateFormat("ddMMyyyy_HHmmss").format(doc.getCreatedDateTime());
			File saved = new File(dir, "Продажи_за_период_pday=01.02.2026_o_c" + when + "_operator.html");
			// Waits up to 150 × 100 ms, about 15 s, for the poller to write the file. If the file
			// never appears, readAllBytes below throws.
			for (int i = 0; i < 150 && !saved.isFile(); i++)
				Thread.sleep(100);
			assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("<td>day</td><td>01.02.2026</td>"));
			// The pause gives the saved mark time to reach the server before the document is read
			// again.
			Thread.sleep(300);
			assertEquals(Integer.valueOf(1), ((ReportBirtDocument) docs.getList(InitializedVariable.context, sc).getObjList()[0]).getSaveReportFormed());
			// The document is deleted so that a later run's getList does not return it as element
			// 0.
			docs.delete(InitializedVariable.context, doc.getId());
		} finally {
			close(l, frame[0]);
		}
	}

	/** A poll the server refuses waits the interval, as a good poll does, and a failed download gives no file. */
	@Test
	public void aFailedPollWaitsAndAFailedDownloadGivesNoFile() throws Exception {
		login();
		// TestServer has no such file, so the download returns null.
		assertNull(MiscUtils.fileDownloadFromUrl(TestServer.start().replace("/services", "/files/missing.html")));
		SystemParameterList l = parameters(value(504, "1"), value(500, "1"));
		String password = InitializedVariable.context.getPassword();
		final MainFrame[] frame = new MainFrame[1];
		try {
			edt(() -> frame[0] = new MainFrame("J9"));
			// From here on every poll is refused. The 3 s window below counts only refused polls.
			InitializedVariable.context.setPassword(encrypt("wrong"));
			int before = requests.get();
			Thread.sleep(3000);
			int sent = requests.get() - before;
			// Fewer than 15 requests in 3 s shows that the poller waited its interval between
			// refused polls instead of retrying at once.
			assertTrue(sent + " requests", sent < 15);
		} finally {
			InitializedVariable.context.setPassword(password);
			close(l, frame[0]);
		}
	}

	/** Requests sent by the client: HttpURLConnection asks the cookie handler at each one. */
	static final AtomicInteger requests = new AtomicInteger();
	static {
		// get returns an empty map and put ignores its headers, so cookies are neither sent nor
		// kept.
		CookieHandler.setDefault(new CookieHandler() {
			@Override
			public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
				requests.incrementAndGet();
				return Collections.emptyMap();
			}

			@Override
			public void put(URI uri, Map<String, List<String>> headers) {
			}
		});
	}
}
