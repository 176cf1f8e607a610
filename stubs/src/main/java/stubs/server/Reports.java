// Stand-in for the application server's report services: plugin store, tunings, report documents, scheduled tasks.
// It does not run report templates: a "formed" document is a plain HTML or CSV page listing the report and its parameters.
package stubs.server;

import static stubs.server.Server.store;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import ru.branerix.client.soap.SOAPException;
import ru.branerix.common.EntityMiscUtils;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.BirtParameter;
import ru.branerix.ws.objects.core.IntegrationTuningSearchCriteria;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentSearchCriteria;
import ru.branerix.ws.objects.core.ReportBirtDocumentUI;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.SimpleObject;
import ru.branerix.ws.objects.core.TuningVarSearchCriteria;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportBirtDocument;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;
import ru.branerix.ws.objects.core.entities.TuningEntity;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ViewedReport;
import ru.branerix.ws.objects.core.entities.ext.ReportTuningExt;
import ru.branerix.ws.objects.core.entities.ext.ServerTaskExt;

public class Reports {

	/** Uploaded plugin bytes (jar or template) by plugin id. */
	static final Map<Long, byte[]> pluginData = new HashMap<Long, byte[]>();
	private static final String SHOW = "showReportImmediately";
	/** Seconds a document stays queued (state 0), then being formed (1), before it is formed (2). */
	private static final long STEP = 2000;

	// ---------------------------------------------------------------- PluginsWS

	public static SearchResultList PluginsWS_getPlugins(InvocationContext ctx, PluginsSearchCriteria sc) {
		return store.page(store.find(Plugins.class, sc), sc, Plugins.class);
	}

	private static Plugins pluginNamed(String name) {
		for (Object o : store.all(Plugins.class)) {
			if (name != null && name.equalsIgnoreCase(((Plugins) o).getName())) {
				return (Plugins) o;
			}
		}
		return null;
	}

	private static Plugins storePlugin(Plugins p, byte[] data) {
		Plugins old = p.getId() != null ? store.get(Plugins.class, p.getId()) : pluginNamed(p.getName());
		p.setId(old == null ? null : old.getId());
		if (p.getVersionDate() == null) {
			p.setVersionDate(new Date());
		}
		Plugins r = Server.save(p);
		pluginData.put(r.getId(), data);
		return r;
	}

	/** Stores a plugin jar; name, type, version and main class come from its manifest (or its first class). */
	public static Plugins PluginsWS_importPlugin(InvocationContext ctx, String name, byte[] jar) throws IOException {
		Plugins p = new Plugins();
		JarInputStream in = new JarInputStream(new ByteArrayInputStream(jar == null ? new byte[0] : jar));
		Manifest mf = in.getManifest();
		Attributes a = mf == null ? new Attributes() : mf.getMainAttributes();
		p.setMainClass(a.getValue("Main-PluginClass"));
		p.setType(a.getValue("Plugin-Type") != null ? a.getValue("Plugin-Type") : "Другой");	// as the client's PluginWrapper
		p.setVersion(a.getValue("Plugin-Version") != null ? a.getValue("Plugin-Version") : a.getValue("Implementation-Version"));
		for (JarEntry e; p.getMainClass() == null && (e = in.getNextJarEntry()) != null;) {
			if (e.getName().endsWith(".class") && e.getName().indexOf('$') < 0) {
				p.setMainClass(e.getName().substring(0, e.getName().length() - 6).replace('/', '.'));
			}
		}
		in.close();
		if (p.getMainClass() == null) {
			throw new SOAPException("Validation fault", "В архиве нет класса плагина");
		}
		String n = name != null && name.trim().length() > 0 ? name.trim() : a.getValue("Plugin-Name");
		p.setName(n != null ? n : p.getMainClass());
		return storePlugin(p, jar);
	}

	public static Plugins PluginsWS_importBinaryPlugin(InvocationContext ctx, Plugins plugin, byte[] data) {
		if (plugin == null || plugin.getName() == null) {
			throw new SOAPException("Validation fault", "Не задано имя плагина");
		}
		return storePlugin(Store.copy(plugin, Plugins.class), data);
	}

	public static void PluginsWS__universalDelete(InvocationContext ctx, Long id) {
		store.remove(id);
		pluginData.remove(id);
	}

	/** The bytes of an entry or class of a stored jar, or the whole stored template. */
	public static byte[] PluginsWS_getClassDataOfName(InvocationContext ctx, String className, Long pluginId) throws IOException {
		Plugins p = store.get(Plugins.class, pluginId);
		byte[] data = pluginData.get(pluginId);
		if (p == null || data == null) {
			return null;
		}
		JarInputStream in = new JarInputStream(new ByteArrayInputStream(data));
		try {
			JarEntry e = in.getNextJarEntry();
			if (e == null) {
				return className == null || className.equals(p.getMainClass()) ? data : null;	// not a jar
			}
			String cls = className == null ? "" : className.replace('.', '/') + ".class";
			for (; e != null; e = in.getNextJarEntry()) {
				if (e.getName().equals(className) || e.getName().equals(cls)) {
					java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0;) {
						bo.write(b, 0, n);
					}
					return bo.toByteArray();
				}
			}
			return null;
		} finally {
			in.close();
		}
	}

	/** Per plugin: the version written in its template's description line, or "-1". */
	public static SimpleObject[] PluginsWS_testVersionRptDesign(InvocationContext ctx, PluginsSearchCriteria sc) throws UnsupportedEncodingException {
		List<SimpleObject> r = new ArrayList<SimpleObject>();
		for (Object o : store.find(Plugins.class, sc)) {
			SimpleObject s = new SimpleObject();
			s.setId(Store.getId(o));
			s.setName("-1");
			byte[] data = pluginData.get(s.getId());
			String text = data == null ? "" : new String(data, "UTF-8");
			int i = text.indexOf("name=\"description\">");
			if (i >= 0) {
				String[] w = text.substring(i + 19).split("[\\s<]+");	// "<word> <version> <date>"
				if (w.length > 1 && w[1].length() > 0) {
					s.setName(w[1]);
				}
			}
			r.add(s);
		}
		return r.toArray(new SimpleObject[r.size()]);
	}

	// ---------------------------------------------------------------- tunings

	static TuningEntity tuning(Long id) {
		return store.get(TuningEntity.class, id);
	}

	/** As the class the calling proxy serves (ReportTuningExt for the forms). */
	public static ReportTuning ReportTuningWS_getCurrentObject(InvocationContext ctx, Long id) {
		Object t = store.get(ReportTuning.class, id);
		Class<?> c = Server.entityClass == null ? ReportTuning.class : Store.classOf(Server.entityClass);
		return t == null ? null : (ReportTuning) Views.out(t, ReportTuning.class.isAssignableFrom(c) ? c : ReportTuning.class);
	}

	public static SearchResultList ReportTuningWS_getList(InvocationContext ctx, ReportTuningSearchCriteria sc) {
		return store.page(store.find(ReportTuning.class, sc), sc, ReportTuning.class);
	}

	/** Unset kind, format and confidentiality level are stored as 0 (simple report, html, open), as the database does. */
	public static ReportTuning ReportTuningWS_save(InvocationContext ctx, ReportTuning t) {
		for (String p : new String[] { "kindReport", "typeReport", "levelConfidentiality" }) {
			if (t != null && Store.get(t, p) == null) {
				Store.set(t, p, Integer.valueOf(0));
			}
		}
		return Server.save(t);
	}

	public static Object ReportTuningWS__universalSave(InvocationContext ctx, Object t) {
		return ReportTuningWS_save(ctx, (ReportTuning) t);
	}

	/** The class the calling proxy serves (IntegrationTuningExt for the lists and forms). */
	static Class<?> integrationClass() {
		Class<?> c = Server.entityClass == null ? IntegrationTuning.class : Store.classOf(Server.entityClass);
		return IntegrationTuning.class.isAssignableFrom(c) ? c : IntegrationTuning.class;
	}

	public static IntegrationTuning IntegrationTuningWS_getCurrentObject(InvocationContext ctx, Long id) {
		Object t = store.get(IntegrationTuning.class, id);
		return t == null ? null : (IntegrationTuning) Views.out(t, integrationClass());
	}

	public static SearchResultList IntegrationTuningWS_getList(InvocationContext ctx, IntegrationTuningSearchCriteria sc) {
		return store.page(store.find(IntegrationTuning.class, sc), sc, integrationClass());
	}

	/** A report tuning comes as ReportTuningExt (the run form reads its plugin). */
	public static TuningEntity TuningWS_getCurrentObject(InvocationContext ctx, Long id) {
		TuningEntity t = tuning(id);
		return t == null ? null : (TuningEntity) Views.out(t, t instanceof ReportTuning ? ReportTuningExt.class : t.getClass());
	}

	/** Candidate objects of an object-list report variable: 100 active users, 101 groups, 102 roles. */
	public static SimpleObject[] ReportWebWS_getTuningVarValueToWeb(InvocationContext ctx, TuningVarSearchCriteria sc) {
		int type = sc == null || sc.getTypeVar() == null ? 0 : sc.getTypeVar().intValue();
		List<SimpleObject> r = new ArrayList<SimpleObject>();
		for (Object o : store.all(type == 100 ? User.class : UsersGroup.class)) {
			boolean ok = type == 100 ? User.ACTIVE.equals(((User) o).getActivityStatus())
					: (type == 101 || type == 102) && Integer.valueOf(1).equals(((UsersGroup) o).getIsRole()) == (type == 102);
			if (ok) {
				SimpleObject s = new SimpleObject();
				s.setId(Store.getId(o));
				s.setName((String) Store.get(o, "name"));
				r.add(s);
			}
		}
		return r.toArray(new SimpleObject[r.size()]);
	}

	// ---------------------------------------------------------------- report runs and documents

	/** The parameters as "name=value; ..." (the run flag left out), the key of identical runs. */
	static String paramText(BirtParameter[] params) {
		StringBuilder sb = new StringBuilder();
		for (BirtParameter p : params == null ? new BirtParameter[0] : params) {
			if (p != null && !SHOW.equals(p.getName())) {
				sb.append(sb.length() > 0 ? "; " : "").append(p.getName()).append('=').append(p.getValue() == null ? "" : p.getValue());
			}
		}
		return sb.toString();
	}

	/** "1" queued, "2" being formed, "3" formed (id = that document), "0" none, for this user's identical run. */
	public static SimpleObject ReportBirtWS_checkReportIsRun(InvocationContext ctx, Long tuningId, BirtParameter[] params) {
		SimpleObject r = new SimpleObject();
		r.setName("0");
		String text = paramText(params);
		for (Object o : store.all(ReportBirtDocument.class)) {
			ReportBirtDocument d = (ReportBirtDocument) o;
			if (tuningId != null && tuningId.equals(d.getReportId()) && text.equals(d.getParamValue())
					&& d.getCreatedBy() != null && Server.user.getId().equals(d.getCreatedBy().getId())) {
				int st = d.getStateReport() == null ? 0 : d.getStateReport().intValue();
				r.setId(d.getId());
				r.setName(String.valueOf(st == 0 ? 1 : st == 1 ? 2 : 3));
			}
		}
		return r;
	}

	static ReportBirtDocument newDocument(Long reportId, BirtParameter[] params) {
		ReportBirtDocument d = new ReportBirtDocument();
		d.setReportId(reportId);
		d.setParamValue(paramText(params));
		d.setParamObject("");
		d.setStateReport(Integer.valueOf(0));
		d.setSaveReportFormed(Integer.valueOf(0));
		d.setShowImmediately(Integer.valueOf(0));
		for (BirtParameter p : params == null ? new BirtParameter[0] : params) {
			if (p != null && SHOW.equals(p.getName()) && p.getValue() != null && !p.getValue().trim().equals("0")) {
				d.setShowImmediately(Integer.valueOf(1));
			}
		}
		return Server.save(d);
	}

	/** Queues a document for the user; the scheduler makes it formed shortly after. 0 = ok, 1 = no such report. */
	public static Integer ReportBirtWS_runReport(InvocationContext ctx, Long tuningId, BirtParameter[] params) {
		if (tuning(tuningId) == null) {
			return Integer.valueOf(1);
		}
		newDocument(tuningId, params);
		return Integer.valueOf(0);
	}

	/** The id of a document prepared from the plugin's report (it is formed like a run). */
	public static String ReportBirtWS_prepareReport(InvocationContext ctx, Long pluginId, BirtParameter[] params) {
		Plugins p = store.get(Plugins.class, pluginId);
		if (p == null) {
			throw new SOAPException("Validation fault", "Нет такого плагина");
		}
		Long report = null;
		for (Object o : store.all(TuningEntity.class)) {
			String cn = ((TuningEntity) o).getClassName();	// a tuning names its plugin
			if (cn != null && (cn.equals(p.getName()) || cn.equals(p.getMainClass()))) {
				report = Store.getId(o);
			}
		}
		return String.valueOf(newDocument(report, params).getId());
	}

	static ReportBirtDocumentSearchCriteria mine(ReportBirtDocumentSearchCriteria sc) {
		if (sc == null) {
			sc = new ReportBirtDocumentSearchCriteria();
		}
		if (sc.getOwnerIdList() == null) {
			sc.setOwnerIdList(new Long[] { Server.user.getId() });
		}
		return sc;
	}

	public static SearchResultList ReportBirtDocumentWS_getList(InvocationContext ctx, ReportBirtDocumentSearchCriteria sc) {
		return store.page(store.find(ReportBirtDocument.class, sc), sc, ReportBirtDocument.class);
	}

	public static ReportBirtDocument ReportBirtDocumentWS_save(InvocationContext ctx, ReportBirtDocument d) {
		return Server.save(d);
	}

	public static void ReportBirtDocumentWS_delete(InvocationContext ctx, Long id) {
		if (store.get(ReportBirtDocument.class, id) != null) {
			store.remove(id);
		}
	}

	/** Writes the plain document of a formed report and returns its URL on this server. */
	public static String ReportBirtDocumentWS_renderReport(InvocationContext ctx, Long id, String format) throws UnsupportedEncodingException {
		ReportBirtDocument d = store.get(ReportBirtDocument.class, id);
		if (d == null || !Integer.valueOf(2).equals(d.getStateReport())) {
			throw new SOAPException("Validation fault", "Отчет не сформирован");
		}
		return url(render(d, format));
	}

	/** The report viewer's run page (run.report.version=1, birt.external.url + "/run?__report=<id>"): the document, formed on request. */
	static String viewer(String query) {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			q.put(kv.substring(0, Math.max(0, kv.indexOf('='))), kv.substring(kv.indexOf('=') + 1));
		}
		ReportBirtDocument d = q.get("__report") == null || !q.get("__report").matches("\\d+") ? null
				: store.get(ReportBirtDocument.class, Long.valueOf(q.get("__report")));
		if (d == null) {
			return "";
		}
		d.setStateReport(Integer.valueOf(2));
		return render(d, q.get("__format"));
	}

	/** Writes the plain document of d in the format and returns its file name. */
	static String render(ReportBirtDocument d, String format) {
		Long id = d.getId();
		TuningEntity t = tuning(d.getReportId());
		String fmt = format == null ? "html" : format.trim().toLowerCase();
		boolean csv = fmt.equals("csv") || fmt.startsWith("xls");
		String name = "report-" + id + (csv ? ".csv" : ".html");
		List<String[]> rows = new ArrayList<String[]>();
		for (String pv : d.getParamValue() == null || d.getParamValue().length() == 0 ? new String[0] : d.getParamValue().split("; ")) {
			int eq = pv.indexOf('=');
			rows.add(new String[] { eq < 0 ? pv : pv.substring(0, eq), eq < 0 ? "" : pv.substring(eq + 1) });
		}
		String user = d.getCreatedBy() == null ? "" : d.getCreatedBy().getName();
		write(name, document(t == null ? "Отчет " + d.getReportId() : t.getName(), d.getCreatedDateTime(), user, rows, csv));
		return name;
	}

	static String url(String fileName) throws UnsupportedEncodingException {
		return Server.baseUrl + "/files/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
	}

	static void write(String name, String text) {
		try {
			Server.files.put(name, text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stand-in rendering: the report's name, when and by whom it was formed, and its parameters. */
	static String document(String title, Date formed, String user, List<String[]> params, boolean csv) {
		String when = formed == null ? "" : new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(formed);
		StringBuilder sb = new StringBuilder();
		if (csv) {
			sb.append("Отчет;").append(csvCell(title)).append("\r\nСформирован;").append(when).append("\r\nПользователь;")
					.append(csvCell(user)).append("\r\n\r\nПараметр;Значение\r\n");
			for (String[] p : params) {
				sb.append(csvCell(p[0])).append(';').append(csvCell(p[1])).append("\r\n");
			}
			return sb.toString();
		}
		sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(html(title))
				.append("</title></head>\n<body>\n<h1>").append(html(title)).append("</h1>\n<p>Сформирован: ").append(when)
				.append("; пользователь: ").append(html(user)).append("</p>\n<table border=\"1\" cellpadding=\"4\">\n")
				.append("<tr><th>Параметр</th><th>Значение</th></tr>\n");
		for (String[] p : params) {
			sb.append("<tr><td>").append(html(p[0])).append("</td><td>").append(html(p[1])).append("</td></tr>\n");
		}
		return sb.append("</table>\n</body></html>\n").toString();
	}

	private static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String csvCell(String s) {
		return s == null ? "" : s.indexOf(';') >= 0 || s.indexOf('"') >= 0 ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
	}

	/** ReportBirtDocumentUI: the report's name and type, and whether the current user viewed the document. */
	static void fillUI(ReportBirtDocument d, ReportBirtDocumentUI ui) {
		TuningEntity t = tuning(d.getReportId());
		ui.setName(t == null ? "Отчет " + d.getReportId() : t.getName());
		ui.setTypeReport(t instanceof ReportTuning ? ((ReportTuning) t).getTypeReport() : null);
		ui.setCreatedDate(d.getCreatedDateTime());
		int viewed = 0;
		for (Object o : store.all(ViewedReport.class)) {
			ViewedReport v = (ViewedReport) o;
			if (d.getId().equals(v.getReportId()) && Server.user != null && Server.user.getId().equals(v.getUserId())) {
				viewed = 1;
			}
		}
		ui.setViewedReport(Integer.valueOf(viewed));
	}

	// The journal shows the user's own documents unless the criteria name owners.
	public static SearchResultList ReportBirtDocumentUIWS_getList(InvocationContext ctx, ReportBirtDocumentSearchCriteria sc) {
		return (SearchResultList) Server.generic("_universalLoadList", new Object[] { ctx, mine(sc) });
	}

	public static Object ReportBirtDocumentUIWS__universalLoadList(InvocationContext ctx, Object sc) {
		return ReportBirtDocumentUIWS_getList(ctx, (ReportBirtDocumentSearchCriteria) sc);
	}

	public static Object ReportBirtDocumentUIWS__universalGetCount(InvocationContext ctx, Object sc) {
		return Server.generic("_universalGetCount", new Object[] { ctx, mine((ReportBirtDocumentSearchCriteria) sc) });
	}

	public static Object ReportBirtDocumentUIWS__universalGetRowIndex(InvocationContext ctx, Object sc, Long id) {
		return Server.generic("_universalGetRowIndex", new Object[] { ctx, mine((ReportBirtDocumentSearchCriteria) sc), id });
	}

	public static ViewedReport ViewedReportWS_save(InvocationContext ctx, ViewedReport v) {
		return Server.save(v);
	}

	// ---------------------------------------------------------------- server tasks

	public static ServerTask ServerTaskWS_save(InvocationContext ctx, ServerTask t) {
		return Server.save(t);
	}

	/** ServerTaskExt also carries the variables of its report tuning. */
	static void fillTask(ServerTaskExt t) {
		TuningEntity e = t.getEntity() == null ? null : tuning(t.getEntity().getId());
		if (e != null && e.getListVar() != null) {
			t.setReportVarValue(new ArrayList<IntegrationTuningVar>(Arrays.asList(e.getListVar())));
		}
	}

	public static String ServerTaskResultWS_getURLFromName(InvocationContext ctx, String fileName) throws UnsupportedEncodingException {
		return fileName != null && Server.files.containsKey(fileName) ? url(fileName) : null;
	}

	public static void ServerTaskResultWS_deleteFile(InvocationContext ctx, String fileName) {
		Server.files.remove(fileName);
	}

	/** One scheduler step: documents move on to formed; due tasks run and get their next start. */
	static void tick() {
		long now = System.currentTimeMillis();
		for (Object o : store.all(ReportBirtDocument.class)) {
			ReportBirtDocument d = (ReportBirtDocument) o;
			int st = d.getStateReport() == null ? 0 : d.getStateReport().intValue();
			long age = d.getCreatedDateTime() == null ? STEP * 2 : now - d.getCreatedDateTime().getTime();
			if (st < 2 && age >= STEP * (st + 1)) {
				d.setStateReport(Integer.valueOf(st + 1));
			}
		}
		for (Object o : store.all(ServerTask.class)) {
			ServerTask t = (ServerTask) o;
			if (t.getNextStartTask() != null && t.getNextStartTask().getTime() <= now) {
				runTask(t);
				Date next = EntityMiscUtils.calcNextStartTask(t);
				t.setNextStartTask(next != null && next.getTime() > now ? next : null);
			}
		}
	}

	/** Renders the task's report with its variable values into a result file and records the result. */
	static void runTask(ServerTask t) {
		TuningEntity e = t.getEntity() == null ? null : tuning(t.getEntity().getId());
		Date at = new Date();
		List<String[]> rows = new ArrayList<String[]>();
		for (IntegrationTuningVar v : e == null || e.getListVar() == null ? new IntegrationTuningVar[0] : e.getListVar()) {
			rows.add(new String[] { v.getTitle() != null ? v.getTitle() : v.getVarname(),
					v.getParamToScreen() != null ? v.getParamToScreen() : v.getValueParam() });
		}
		String name = "task-" + t.getId() + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(at) + ".html";
		write(name, document((e == null ? "" : e.getName() + " - ") + t.getName(), at, "", rows, false));
		ServerTaskResult r = new ServerTaskResult();
		r.setTaskName(t.getName());
		r.setFileName(name);
		r.setGeneratedAt(at);
		r.setTuningEntityId(e == null ? null : e.getId());
		store.put(r);
	}

	static void startScheduler() {
		Thread th = new Thread("scheduler") {
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
						synchronized (Server.LOCK) {
							tick();
						}
					} catch (InterruptedException e) {
						return;
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		};
		th.setDaemon(true);
		th.start();
	}
}
