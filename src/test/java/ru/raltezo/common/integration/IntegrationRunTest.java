/*
 * Runs the integration module end to end. The class setup logs in and prepares temporary in and
 * out folders, with a windows-1251 CSV of two lines in the in folder. Each test saves
 * IntegrationTuning records through the proxy, pointing at the example plugins. It then opens the
 * exec list, selects a setting, presses its run button and confirms the parameter form. Results
 * are read from the shown page text, the written export file and the collected messages, and the
 * class teardown calls restore.
 */
package ru.raltezo.common.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;
import static ru.raltezo.common.integration.IntegrationPages.named;
import static ru.raltezo.common.integration.IntegrationPages.names;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.plugin.CommonPlugin;
import ru.raltezo.common.plugin.PluginsVariableFactory;
import ru.raltezo.common.ui.pluginsend2form.OKButtonPlugins;
import ru.raltezo.common.ui.pluginsend2form.PluginSend2FormUI;
import ru.branerix.client.soap.proxy.core.IntegrationTuningWSProxy;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

/** J39: the module lists the settings by type and runs their uploaded plugins through the parameter form. */
public class IntegrationRunTest {

	static File in, out;

	@BeforeClass
	public static void start() throws Exception {
		login();
		File dir = Files.createTempDirectory("integration").toFile();
		in = new File(dir, "in");
		out = new File(dir, "out");
		in.mkdir();
		out.mkdir();
		// Two lines split by ";" with CRLF endings, which is why the import's report shows 2 rows
		// for pay.csv.
		Files.write(new File(in, "pay.csv").toPath(), "bank;Платеж 1 принят\r\nbank;Платеж 2 принят\r\n".getBytes("windows-1251"));
	}

	@AfterClass
	public static void stop() {
		restore();
	}

	/** A setting in code page 1251 (type code 2) with one visible date variable. */
	static void setting(String name, Integer type, String plugin, File folder, String mask) throws Exception {
		IntegrationTuning t = new IntegrationTuning();
		t.setName(name);
		t.setTypeIntegration(type);
		// The setting stores the uploaded plugin's name as its class name, so the first call here
		// triggers the upload.
		t.setClassName(IntegrationPages.plugin(plugin).getName());
		t.setPathToFile(folder.getPath());
		t.setFileNameMask(mask);
		t.setSeparator(";");
		t.setTypeCode(2);
		IntegrationTuningVar v = new IntegrationTuningVar();
		v.setNpp(1);
		v.setTitle("Дата");
		v.setTypeVar(PluginsVariableFactory.DateVar);
		v.setVisible(1);
		t.setListVar(new IntegrationTuningVar[] { v });
		((IntegrationTuningWSProxy) CurrentProxyFactory.getProxy(IntegrationTuning.class))._universalSave(InitializedVariable.context, t);
	}

	/**
	 * Each run reopens the exec list so that settings saved since the last open are listed. The
	 * form must be a PluginSend2FormUI before OK is pressed, or the test fails at that point.
	 */
	static void run(String list, String name, Class<?> button) throws Exception {
		open(new IntegrationTuningExecList());
		select(list, named(name));
		clickList(list, button);
		assertTrue(page().getObject() instanceof PluginSend2FormUI);
		click(OKButtonPlugins.class);
	}

	@Test
	public void adminRunsAnImportAndAnExport() throws Exception {
		setting("J39 импорт", IntegrationTuning.IMPORT_TYPE, "example-import", in, "*.csv");
		setting("J39 экспорт", IntegrationTuning.EXPORT_TYPE, "example-export", out, "ev*.csv");
		open(new IntegrationTuningExecList());
		assertTrue(names("importList").contains("J39 импорт"));
		// The lists are split by type, so the export setting must not appear in the import list.
		assertFalse(names("importList").contains("J39 экспорт"));
		assertTrue(names("exportList").contains("J39 экспорт"));

		run("importList", "J39 импорт", RunImportIntegration.class);
		assertTrue(shown.toString("UTF-8").contains("<td>pay.csv</td><td>2</td>"));

		run("exportList", "J39 экспорт", RunExportIntegration.class);
		// The export file name matches the mask "ev*.csv" with today's date in date2NameFile
		// format in place of the star. The date is taken after the run, so a run that crosses
		// midnight would look for another name.
		File f = new File(out, "ev" + CommonPlugin.date2NameFile.format(new Date()) + ".csv");
		assertTrue(shown.toString("UTF-8").contains(f.getName()));
		String text = new String(Files.readAllBytes(f.toPath()), "windows-1251");
		// The text is passed as the failure message. The exported line starts with the user,
		// admin, followed by the imported row.
		assertTrue(text, text.contains("admin;bank;Платеж 2 принят\r\n"));
		assertEquals("[]", messages.toString());
	}

	@Test
	public void aFailedRunNamesItsSetting() throws Exception {
		// The folder "нет" inside in is never created, so the import has no folder to read.
		setting("J39 без папки", IntegrationTuning.IMPORT_TYPE, "example-import", new File(in, "нет"), "*.csv");
		run("importList", "J39 без папки", RunImportIntegration.class);
		assertEquals(1, messages.size());
		// The message holds the setting's name after a newline, so a failure can be traced back to
		// its setting.
		assertTrue(messages.get(0), messages.get(0).contains("Произошла ошибка при выполнении плагина: \nJ39 без папки"));
	}
}
