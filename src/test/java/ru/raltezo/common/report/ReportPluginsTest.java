/*
 * Covers the report settings module, its plugin catalogue and the transfer of report plugins.
 * Tests drive ReportTuningList pages through the Pages helpers, or save ReportTuning, Plugins,
 * UIModule and App2WorkPlace records through the proxies. They read records back by name with
 * report, plugin and module, each giving null when nothing matches. The setup logs in, registers
 * PluginFileValidator and writes one rptdesign template. jar builds empty jars whose manifest
 * carries an optional main class and type. The SQL tests feed folders of infor_*.sql files to the
 * SQL export and check the copied files and the ordered list file.
 */
package ru.raltezo.common.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.ExportButton;
import ru.raltezo.common.plugin.ExportSQLButton;
import ru.raltezo.common.plugin.ImportButton;
import ru.raltezo.common.plugin.ImportSelected;
import ru.raltezo.common.plugin.OkSaveSettings;
import ru.raltezo.common.plugin.PluginDescription;
import ru.raltezo.common.plugin.PluginDescriptionList;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OkWithoutSave;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.buttons.SearchOkButton;
import ru.raltezo.common.ui.directories.OKDirectoryAsyncList;
import ru.raltezo.common.ui.menu.EditWorkPlaces;
import ru.raltezo.common.ui.plugin.AddNewPlugin;
import ru.raltezo.common.ui.plugin.AdderVariable;
import ru.raltezo.common.ui.plugin.FRCPluginDirectoryViewer;
import ru.raltezo.common.ui.plugin.OKPluginButton;
import ru.raltezo.common.ui.plugin.PluginFileValidator;
import ru.raltezo.common.ui.plugin.PluginWrapper;
import ru.branerix.beanviewer.validator.Validator;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.client.soap.proxy.core.PluginsWSProxy;
import ru.branerix.client.soap.proxy.core.ReportTuningWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.PluginsSearchCriteria;
import ru.branerix.ws.objects.core.ReportTuningSearchCriteria;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;
import ru.branerix.ws.objects.core.entities.Plugins;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.WorkPlace;

/** J31-J35: report plugin settings, the plugin catalogue, export and import of report plugins, SQL export. */
public class ReportPluginsTest {

	/**
	 * findVersionInRptDesign reads the description "Версия 1.2 15.03.2024" as "1.2;15.03.2024".
	 */
	static final String TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report version=\"3.2\">\n"
			+ "  <text-property name=\"description\">Версия 1.2 15.03.2024</text-property>\n</report>\n";
	static File dir, rptdesign;

	@BeforeClass
	public static void start() throws Exception {
		login();
		// Registered before any page opens, because the plugin file checks in the first test go
		// through validateForm.
		Validator.register(PluginFileValidator.class);
		dir = Files.createTempDirectory("reports").toFile();
		rptdesign = write(new File(dir, "sales.rptdesign"), TEMPLATE);
	}

	static File write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	static ReportTuning report(String name) {
		ReportTuningSearchCriteria sc = new ReportTuningSearchCriteria();
		sc.setName(name);
		SearchResultList r = ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).getList(InitializedVariable.context, sc);
		// Takes the first match. An empty result gives null, which the tests use to confirm a
		// rename or delete.
		return r.isEmpty() ? null : (ReportTuning) r.getObjList()[0];
	}

	static Plugins plugin(String name) {
		PluginsSearchCriteria sc = new PluginsSearchCriteria();
		sc.setName(name);
		SearchResultList r = ((PluginsWSProxy) CurrentProxyFactory.getProxy(Plugins.class)).getPlugins(InitializedVariable.context, sc);
		return r.isEmpty() ? null : (Plugins) r.getObjList()[0];
	}

	static UIModule module(String name) {
		UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
		sc.setTempName(name);
		SearchResultList r = ((UIModuleWSProxy) CurrentProxyFactory.getProxy(UIModule.class)).getModules(InitializedVariable.context, sc);
		return r.isEmpty() ? null : (UIModule) r.getObjList()[0];
	}

	static void selectRow(final String name) throws Exception {
		// Matches rows of the "items" list by exact report name.
		select("items", o -> name.equals(((ReportTuning) o).getName()));
	}

	static void addVariable(String title, String varname) throws Exception {
		// Opens the variable form from the listVar field, fills in a visible variable of type 1
		// and confirms it without saving the report.
		clickField("listVar", AdderVariable.class);
		set("title", title);
		set("typeVar", 1);
		set("varname", varname);
		set("visible", 1);
		click(OkWithoutSave.class);
	}

	@Test
	public void aReportIsAddedWithAnUploadedPluginThenEditedCopiedAndDeleted() throws Exception {
		open(new ReportTuningList());
		clickField("items", AdderButtonInAsyncList.class);
		set("name", "Продажи J31");
		// the plugin picker opens the catalogue; a plugin is uploaded from an rptdesign file and chosen
		edt(() -> ((FRCPluginDirectoryViewer<?>) viewer("plugin")).buttonActionPerfomed());
		clickField("items", AddNewPlugin.class);
		set("name", "sales_j31");
		// An empty jar with no main class or type is refused with the type message.
		type("jar", jar("none.jar", null, null).getPath());
		assertEquals("В файле нет плагина нужного типа", page().validateForm());
		type("jar", rptdesign.getPath());
		// The rptdesign passes, and its version and date come from the template's description.
		assertNull(page().validateForm());
		assertEquals("1.2", viewer("version").getValue());
		assertEquals("15.03.2024", new SimpleDateFormat("dd.MM.yyyy").format(viewer("versionDate").getValue()));
		click(OKPluginButton.class);
		select("items", o -> "sales_j31".equals(((Plugins) o).getName()));
		click(OKDirectoryAsyncList.class);
		// OKDirectoryAsyncList returns the selected catalogue row to the report's plugin field.
		assertEquals("sales_j31", ((Plugins) viewer("plugin").getValue()).getName());
		// an incomplete variable is refused and not added
		clickField("listVar", AdderVariable.class);
		// The form is confirmed empty, then with only a title, to show each required field being
		// refused in turn.
		click(OkWithoutSave.class);
		assertEquals("Заголовок должен быть установлен", last());
		set("title", "Дата начала");
		click(OkWithoutSave.class);
		assertEquals("Тип должен быть выбран", last());
		click(Cancel.class);
		// Cancel after the two refusals leaves the variable list empty.
		assertEquals(0, list("listVar").getTM().list.size());
		addVariable("Дата начала", "dateBegin");
		addVariable("Дата конца", "dateEnd");
		click(OkSaveReportButton.class);

		ReportTuning r = report("Продажи J31");
		assertEquals("sales_j31", r.getClassName());
		// Variables get Npp 1 and 2 in the order they were added.
		assertEquals(Arrays.asList(1, 2), Arrays.asList(r.getListVar()[0].getNpp(), r.getListVar()[1].getNpp()));
		assertEquals("dateEnd", r.getListVar()[1].getVarname());
		// An rptdesign upload is typed "Отчеты BIRT" and stored under the file's own name,
		// "sales.rptdesign", with the template bytes unchanged.
		assertEquals("Отчеты BIRT", plugin("sales_j31").getType());
		assertArrayEquals(TEMPLATE.getBytes(StandardCharsets.UTF_8), ((PluginsWSProxy) CurrentProxyFactory.getProxy(Plugins.class))
				.getClassDataOfName(InitializedVariable.context, "sales.rptdesign", plugin("sales_j31").getId()));
		// Saving the report also creates a UI module with the same name.
		assertNotNull(module("Продажи J31"));

		open(new ReportTuningList());
		selectRow("Продажи J31");
		clickField("items", EditorButtonInAsyncList.class);
		set("name", "Продажи J31 за месяц");
		click(OkSaveReportButton.class);
		// The rename moves the report and its module, so the old name finds neither.
		assertNull(report("Продажи J31"));
		assertNotNull(module("Продажи J31 за месяц"));

		selectRow("Продажи J31 за месяц");
		clickField("items", CopyReportButton.class);
		// The copy keeps the plugin and both variables, under the name prefixed with "Копия ".
		ReportTuning copy = report("Копия Продажи J31 за месяц");
		assertEquals("sales_j31", copy.getClassName());
		assertEquals(2, copy.getListVar().length);

		selectRow("Копия Продажи J31 за месяц");
		clickField("items", RemoverButtonInAsyncList.class);
		assertNull(report("Копия Продажи J31 за месяц"));
	}

	@Test
	public void aReportBoundToAWorkplaceIsNotDeleted() throws Exception {
		ReportTuning r = new ReportTuning();
		r.setName("Отчет на РМ J31");
		r = ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).save(InitializedVariable.context, r);
		// A module with the report's name is created and bound to workplace 231, so the delete
		// below must be refused.
		EditWorkPlaces.saveUIModule("Отчет на РМ J31", "отчет", UIModule.TYPE_REPORT, null, "");
		App2WorkPlace link = new App2WorkPlace();
		link.setModule(module("Отчет на РМ J31"));
		WorkPlace place = new WorkPlace();
		place.setId(231L);
		link.setPlace(place);
		((App2WorkPlaceWSProxy) CurrentProxyFactory.getProxy(App2WorkPlace.class))._universalSave(InitializedVariable.context, link);

		open(new ReportTuningList());
		selectRow("Отчет на РМ J31");
		clickField("items", RemoverButtonInAsyncList.class);
		// The message gives the number of bound workplaces, here 1, and the report stays.
		assertTrue(messages.toString(), messages.toString().contains("Данный отчет нельзя удалить,\n т.к. он подключен к 1 РМ:"));
		assertNotNull(report("Отчет на РМ J31"));
	}

	static ReportTuning save(String name, String className) {
		ReportTuning r = new ReportTuning();
		r.setName(name);
		r.setClassName(className);
		return ((ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class)).save(InitializedVariable.context, r);
	}

	/**
	 * Reads the names in the order the "items" list shows them.
	 */
	static List<String> names() throws Exception {
		List<String> l = new ArrayList<String>();
		for (Object o : rows("items"))
			l.add(((ReportTuning) o).getName());
		return l;
	}

	/** A copy made under a filter: the list is read again with that filter, sorted by name. */
	@Test
	public void aCopyKeepsTheFilterAndTheSortOfTheList() throws Exception {
		save("Склад J31f", null);
		save("Остатки J31f", null);
		open(new ReportTuningList());
		clickField("items", SearchButton.class);
		set("name", "*J31f");
		click(SearchOkButton.class);
		selectRow("Склад J31f");
		clickField("items", CopyReportButton.class);
		// The filter holds after the copy, and the names are sorted: "Копия" comes before
		// "Остатки", which comes before "Склад".
		assertEquals(Arrays.asList("Копия Склад J31f", "Остатки J31f", "Склад J31f"), names());
	}

	/**
	 * A report added (its plugin picked before its name), renamed (its plugin picked again) or deleted acts on its own module,
	 * not on another one, nor on one whose name merely contains its name.
	 */
	@Test
	public void aReportAddedRenamedOrDeletedActsOnItsOwnModule() throws Exception {
		open(new ReportTuningList());
		clickField("items", AdderButtonInAsyncList.class);
		// The plugin is picked before the name is typed. The save must still create the module
		// under the new name and leave the existing "Продажи за период" in place.
		type("plugin", plugin("period_sales"));
		set("name", "Остатки J31 новые");
		click(OkSaveReportButton.class);
		assertNotNull(module("Продажи за период"));
		assertNotNull(module("Остатки J31 новые"));

		// This bound module's name contains "Остатки J31", so a lookup by substring would hit it.
		save("Остатки J31 за месяц", "period_sales");
		EditWorkPlaces.saveUIModule("Остатки J31 за месяц", "отчет", UIModule.TYPE_REPORT, "period_sales", "");
		App2WorkPlace link = new App2WorkPlace();
		link.setModule(module("Остатки J31 за месяц"));
		link.setPlace(new WorkPlace());
		link.getPlace().setId(231L);
		((App2WorkPlaceWSProxy) CurrentProxyFactory.getProxy(App2WorkPlace.class))._universalSave(InitializedVariable.context, link);
		save("Остатки J31", "period_sales");
		EditWorkPlaces.saveUIModule("Остатки J31", "отчет", UIModule.TYPE_REPORT, "period_sales", "");

		open(new ReportTuningList());
		selectRow("Остатки J31");
		clickField("items", EditorButtonInAsyncList.class);
		set("name", "Остатки J31 за год");
		// The plugin is picked again after the rename.
		type("plugin", plugin("period_sales"));
		click(OkSaveReportButton.class);
		// Only the exact module "Остатки J31" is renamed, and the bound "за месяц" module stays.
		assertNotNull(module("Остатки J31 за месяц"));
		assertNotNull(module("Остатки J31 за год"));
		assertNull(module("Остатки J31"));

		// A delete that found modules by substring would reach the bound "Остатки J31 за месяц"
		// and be refused. The report being gone shows that it was not.
		save("Остатки J31", "period_sales");
		EditWorkPlaces.saveUIModule("Остатки J31", "отчет", UIModule.TYPE_REPORT, "period_sales", "");
		open(new ReportTuningList());
		selectRow("Остатки J31");
		clickField("items", RemoverButtonInAsyncList.class);
		assertNull(report("Остатки J31"));
	}

	/** The varExist check of an import: every variable of the report is of a known type. */
	@Test
	public void theImportCheckOfVariablesKnowsTheirTypes() throws Exception {
		ReportTuning r = new ReportTuning();
		r.setName("Импорт J34");
		IntegrationTuningVar v = new IntegrationTuningVar();
		v.setNpp(1);
		v.setTypeVar(1);
		r.setListVar(new IntegrationTuningVar[] { v });
		Plugins p = new Plugins();
		p.setName("import_j34");
		p.setMainClass("import_j34.rptdesign");
		// Type 1 passes the check, while type 99 is not a known type and fails it.
		assertTrue(new ReportImportValidator(r, p, rptdesign.getPath()).getCheckResult(ReportImportValidator.Checks.varExist));
		v.setTypeVar(99);
		assertFalse(new ReportImportValidator(r, p, rptdesign.getPath()).getCheckResult(ReportImportValidator.Checks.varExist));
	}

	/** A plugin file is accepted as an rptdesign or as a jar naming its main class and, when asked, the plugin type. */
	@Test
	public void pluginFilesAreChecked() throws Exception {
		File any = jar("any.jar", null, null), typed = jar("typed.jar", "example.Report", "Отчеты");
		// A jar without Main-PluginClass gives null. With it, and no type asked, a result is
		// given. The type matches ignoring case, as "Отчеты" against "отчеты", while a different
		// type gives null.
		assertNull(PluginWrapper.testJar(any.getPath(), null));
		assertNotNull(PluginWrapper.testJar(typed.getPath(), null));
		assertNotNull(PluginWrapper.testJar(typed.getPath(), "отчеты"));
		assertNull(PluginWrapper.testJar(typed.getPath(), "Интеграция"));

		PluginWrapper w = new PluginWrapper();
		w.setJar(typed.getPath());
		// The wrapper takes the type from the manifest and reads the whole file, so the binary
		// length equals the file length.
		assertEquals("Отчеты", w.getType());
		assertEquals(typed.length(), w.getJarBinary().length);
		assertEquals("1.2;15.03.2024", PluginWrapper.findVersionInRptDesign(rptdesign));
		// Without a description, both the version and the date read "<неизвестно>".
		assertEquals("<неизвестно>;<неизвестно>", PluginWrapper.findVersionInRptDesign(write(new File(dir, "none.rptdesign"), "<report/>\n")));

		File brief = write(new File(dir, "brief.rptdesign"), "<text-property name=\"description\">Версия 1.2</text-property>\n");
		w.setJar(brief.getPath());	// nothing after the version word: the version is unknown, the file is still read
		assertEquals("<неизвестно>", w.getVersion());
		assertEquals(brief.length(), w.getJarBinary().length);
	}

	static File jar(String name, String mainClass, String type) throws Exception {
		Manifest mf = new Manifest();
		// Without Manifest-Version the JDK writes no main attributes, so the plugin keys would be
		// lost.
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (mainClass != null)
			mf.getMainAttributes().putValue("Main-PluginClass", mainClass);
		if (type != null)
			mf.getMainAttributes().putValue("Plugin-Type", type);
		File f = new File(dir, name);
		// The stream is closed at once, so the jar holds the manifest and no entries.
		new JarOutputStream(new FileOutputStream(f), mf).close();
		return f;
	}

	@Test
	public void anExportedReportIsImportedOnceOnAnEmptyServer() throws Exception {
		Plugins p = new Plugins();
		p.setName("sales_j33");
		p.setType("Отчеты BIRT");
		p.setMainClass("sales_j33.rptdesign");
		p.setVersion("1.2");
		PluginsWSProxy plugins = (PluginsWSProxy) CurrentProxyFactory.getProxy(Plugins.class);
		// The plugin is uploaded with the template bytes as its binary, and then a report setting
		// refers to it by name.
		p = plugins.importBinaryPlugin(InitializedVariable.context, p, TEMPLATE.getBytes(StandardCharsets.UTF_8));
		ReportTuning r = new ReportTuning();
		r.setName("Продажи J33");
		r.setClassName("sales_j33");
		IntegrationTuningVar v = new IntegrationTuningVar();
		v.setNpp(1);
		v.setTitle("Дата");
		v.setTypeVar(1);
		v.setVisible(1);
		v.setVarname("day");
		r.setListVar(new IntegrationTuningVar[] { v });
		ReportTuningWSProxy tunings = (ReportTuningWSProxy) CurrentProxyFactory.getProxy(ReportTuning.class);
		r = tunings.save(InitializedVariable.context, r);

		open(new ReportTuningList());
		selectRow("Продажи J33");
		File out = Files.createTempDirectory("export").toFile();
		answer("items", ExportButton.class, out);
		// The export is named after the report and its plugin version: "Продажи J33
		// (1.2).rptdesignimport".
		File exported = new File(out, "Продажи J33 (1.2).rptdesignimport");
		byte[] first = Files.readAllBytes(exported.toPath());
		// The file is emptied so that a refused overwrite shows as length 0. Its bytes are written
		// back afterwards for the import.
		Files.write(exported.toPath(), new byte[0]);
		answer("items", ExportButton.class, out, 1);	// "Отмена" to overwriting it
		assertEquals(0, exported.length());
		Files.write(exported.toPath(), first);

		// the server as if new: the report and its plugin are gone
		tunings._universalDelete(InitializedVariable.context, r.getId());
		plugins._universalDelete(InitializedVariable.context, p.getId());

		open(new ReportTuningList());
		answer("items", ImportButton.class, exported);
		assertTrue(page().getObject() instanceof PluginDescriptionList);
		// Importing opens a PluginDescriptionList page whose first row says the plugin can be
		// imported.
		assertEquals("можно импортировать", ((PluginDescription) rows("items").get(0)).getCurStat());
		select("items", o -> true);
		// The edit page shows the main class kept in the export, and OkSaveSettings returns to the
		// list before the row is imported.
		clickField("items", EditImportButton.class);
		assertEquals("sales_j33.rptdesign", viewer("mainClass").getValue());
		click(OkSaveSettings.class);
		select("items", o -> true);
		clickField("items", ImportSelected.class);
		assertEquals("импортирован", ((PluginDescription) rows("items").get(0)).getCurStat());

		// The import restores the setting, its variable, and the plugin with the exported version
		// and bytes.
		ReportTuning imported = report("Продажи J33");
		assertEquals("sales_j33", imported.getClassName());
		assertEquals("day", imported.getListVar()[0].getVarname());
		assertEquals("1.2", plugin("sales_j33").getVersion());
		assertArrayEquals(TEMPLATE.getBytes(StandardCharsets.UTF_8), plugins.getClassDataOfName(InitializedVariable.context, "sales_j33.rptdesign",
				plugin("sales_j33").getId()));

		open(new ReportTuningList());
		answer("items", ImportButton.class, exported);
		PluginDescription again = (PluginDescription) rows("items").get(0);
		// A second import of the same file is refused because a report with that name now exists.
		assertEquals("нельзя импортировать", again.getCurStat());
		assertTrue(again.getWarningMessage(), again.getWarningMessage().contains("Наименование настроек плагина отчета с таким именем уже существует"));

		// a file cut short is reported, not listed as the file read before it
		File cut = new File(out, "Продажи J33 (обрезан).rptdesignimport");
		// Only the first 12 lines of the export are written to the cut file.
		Files.write(cut.toPath(), Files.readAllLines(exported.toPath()).subList(0, 12));
		open(new ReportTuningList());
		answer("items", ImportButton.class, cut);
		// No row is listed, and the one message names the cut file.
		assertEquals(0, rows("items").size());
		assertEquals("Ошибка при попытке импорта плагина \"" + cut.getName() + "\"", last());
	}

	@Test
	public void sqlFilesAreCopiedForTheUserAndListedInDependencyOrder() throws Exception {
		// out is a sibling folder named after in with "-out" added, so it does not exist before
		// the export.
		File in = Files.createTempDirectory("sql").toFile(), out = new File(in.getParentFile(), in.getName() + "-out");
		write(new File(in, "infor_c.sql"), "SELECT\n infor_b();\n");
		// infor_b starts with a BOM, calls infor_a and sets an owner. infor_c calls infor_b, so
		// the list order must be a, b, c.
		write(new File(in, "infor_b.sql"), "\ufeffCREATE FUNCTION infor_b() AS\n SELECT infor_a();\nALTER FUNCTION infor_b() OWNER TO askue;\n");
		write(new File(in, "infor_a.sql"), "CREATE FUNCTION infor_a() AS SELECT 1;\nALTER FUNCTION infor_a() OWNER TO vms;\n");
		open(new ReportTuningList());

		// The name "bad-name" is refused, and the output folder is not created.
		answer("items", ExportSQLButton.class, "bad-name");
		assertTrue(messages.toString(), messages.toString().contains("Недопустимое имя пользователя!"));
		assertFalse(out.exists());

		// messages still holds the refusal, so it is cleared before the check for "Готово.".
		messages.clear();
		// The answers are the user name, the source folder and the target folder, in that order.
		answer("items", ExportSQLButton.class, "db_user", in, out);
		assertTrue(messages.toString(), messages.toString().contains("Готово."));
		List<String> all = Files.readAllLines(new File(out, "___all_files.sql").toPath());
		// Each file is listed as a psql \i line after the files it calls.
		assertEquals(Arrays.asList("\\i infor_a.sql", "\\i infor_b.sql", "\\i infor_c.sql"), all);
		List<String> b = Files.readAllLines(new File(out, "infor_b.sql").toPath(), StandardCharsets.UTF_8);
		// The copy drops the BOM, and each OWNER TO names the given user whatever owner the source
		// had.
		assertEquals("CREATE FUNCTION infor_b() AS", b.get(0));
		assertEquals("ALTER FUNCTION infor_b() OWNER TO db_user;", b.get(2));
		assertEquals("ALTER FUNCTION infor_a() OWNER TO db_user;", Files.readAllLines(new File(out, "infor_a.sql").toPath()).get(1));
	}

	/** Every INFOR_ name on a line counts, one in a comment or without a file in the folder holds nothing back, files that use each other end the list. */
	@Test(timeout = 60000)
	public void sqlFilesWithCommentedMissingOrMutualReferencesAreAllListed() throws Exception {
		File in = Files.createTempDirectory("sql").toFile(), out = new File(in.getParentFile(), in.getName() + "-out");
		// Neither the name in infor_c's comment nor infor_vms_sum's call to infor_old, which has
		// no file, may hold those files back. The list starts with c, vms_sum and report.
		write(new File(in, "infor_c.sql"), "/* totals go to infor_vms_sum */\nCREATE FUNCTION infor_c() AS SELECT 1;\n");
		write(new File(in, "infor_vms_sum.sql"), "CREATE FUNCTION infor_vms_sum() AS\n SELECT infor_old();\nALTER FUNCTION infor_vms_sum() OWNER TO vms;\n");
		write(new File(in, "infor_report.sql"), "CREATE FUNCTION infor_report() AS SELECT infor_vms_sum() + infor_c();\n");
		// infor_x and infor_y call each other, so neither can go first. Both still come after the
		// other three, making 5 lines. The 60 s timeout fails the test rather than letting it hang
		// on such a pair.
		write(new File(in, "infor_x.sql"), "CREATE FUNCTION infor_x() AS\n SELECT infor_y();\n");
		write(new File(in, "infor_y.sql"), "CREATE FUNCTION infor_y() AS\n SELECT infor_x();\n");
		open(new ReportTuningList());

		answer("items", ExportSQLButton.class, "db_user", in, out);
		assertTrue(messages.toString(), messages.toString().contains("Готово."));
		List<String> all = Files.readAllLines(new File(out, "___all_files.sql").toPath());
		assertEquals(Arrays.asList("\\i infor_c.sql", "\\i infor_vms_sum.sql", "\\i infor_report.sql"), all.subList(0, 3));
		assertEquals(5, all.size());
		// The owner is replaced in the copied infor_vms_sum.sql as well.
		assertEquals("ALTER FUNCTION infor_vms_sum() OWNER TO db_user;", Files.readAllLines(new File(out, "infor_vms_sum.sql").toPath()).get(2));
	}
}
