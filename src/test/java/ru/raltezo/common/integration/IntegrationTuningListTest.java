/*
 * Tests the integration settings list page and the Class2Integration lookup. The first test drives
 * the list page through add, edit, copy and delete, reading saved rows back from the "items" list
 * after each step. The second fills the static Class2Integration map directly and sets it back to
 * null at the end, because that map is shared by every test in the JVM.
 */
package ru.raltezo.common.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;
import static ru.raltezo.common.integration.IntegrationPages.named;
import static ru.raltezo.common.integration.IntegrationPages.names;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.branerix.ws.objects.core.entities.IntegrationTuning;
import ru.branerix.ws.objects.core.entities.ext.IntegrationTuningExt;

/** J38: integration settings are added, edited, duplicated and deleted through the module's pages. */
public class IntegrationTuningListTest {

	@BeforeClass
	public static void start() throws Exception {
		login();
	}

	@AfterClass
	public static void stop() {
		restore();
	}

	private static IntegrationTuning row(String name) {
		// Pages.row is called qualified because this class's own row method hides the static
		// import.
		return (IntegrationTuning) Pages.row("items", named(name));
	}

	@Test
	public void adminAddsEditsDuplicatesAndDeletesSettings() throws Exception {
		open(new IntegrationTuningList());
		clickList("items", AdderButtonInAsyncList.class);
		set("name", "J38 выгрузка");
		set("typeIntegration", IntegrationTuning.EXPORT_TYPE);
		set("plugin", IntegrationPages.plugin("example-export"));
		set("typeCode", 1);
		set("pathToFile", "/tmp");
		set("fileNameMask", "out*.txt");
		set("separator", "|");
		// The plugin is set as an object but saved as its name, which getClassName returns below.
		click(OkWithSave.class);
		IntegrationTuning t = row("J38 выгрузка");
		assertEquals(IntegrationTuning.EXPORT_TYPE, t.getTypeIntegration());
		assertEquals("example-export", t.getClassName());
		assertEquals(Integer.valueOf(1), t.getTypeCode());

		select("items", named("J38 выгрузка"));
		clickList("items", EditorButtonInAsyncList.class);
		// The edit page's object gives back the plugin as an object whose name equals the stored
		// class name.
		assertEquals("example-export", ((IntegrationTuningExt) page().getObject()).getPlugin().getName());
		set("name", "J38 экспорт");
		click(OkWithSave.class);
		// Editing renames the row in place: the old name is gone, so the later select finds the
		// row by its new name.
		assertFalse(names("items").contains("J38 выгрузка"));

		select("items", named("J38 экспорт"));
		clickList("items", CopyIntegrationButton.class);
		IntegrationTuning copy = row("Копия J38 экспорт");	// every setting but the id is copied
		// The copy is a new row with its own id, named with the prefix "Копия ".
		assertTrue(!copy.getId().equals(row("J38 экспорт").getId()));
		assertEquals(Arrays.asList("example-export", "|", "out*.txt", "/tmp", 1, IntegrationTuning.EXPORT_TYPE), Arrays.asList(copy.getClassName(),
				copy.getSeparator(), copy.getFileNameMask(), copy.getPathToFile(), copy.getTypeCode(), copy.getTypeIntegration()));

		select("items", named("Копия J38 экспорт"));
		clickList("items", RemoverButtonInAsyncList.class);
		assertFalse(names("items").contains("Копия J38 экспорт"));
		assertTrue(names("items").contains("J38 экспорт"));
	}

	/** The integration class field: entries match by id and name, or by name alone when neither has an id; a blank name is none. */
	@Test
	public void integrationClassesMatchByNameAndId() {
		// A fresh map keeps entries loaded elsewhere out of the lookups.
		Class2Integration.setMap(new HashMap<String, Class2Integration>());
		Class2Integration.add("Счета", "invoice", null);
		Class2Integration.add("Счета филиала", "invoice", 7L);
		// Id null matches the entry added with null. Id 7 matches only the entry added with 7, and
		// id 8 matches neither, so the lookup gives null.
		assertEquals("Счета", Class2Integration.getClassIntegrName(new Class2Integration("invoice", null)));
		assertEquals("Счета филиала", Class2Integration.getClassIntegrName(new Class2Integration("invoice", 7L)));
		assertNull(Class2Integration.getClassIntegrName(new Class2Integration("invoice", 8L)));

		IntegrationTuningExt t = new IntegrationTuningExt();
		t.setClassIntegration(Class2Integration.getMap().get("Счета филиала"));
		// Setting the class fills the class name and the top id, which read back as "invoice/7".
		assertEquals("invoice/7", t.getClassNameIntegration() + "/" + t.getTopId());
		// A name of a single space counts as blank, so no class is kept.
		t.setClassNameIntegration(" ");
		assertNull(t.getClassIntegration());
		Class2Integration.setMap(null);
	}
}
