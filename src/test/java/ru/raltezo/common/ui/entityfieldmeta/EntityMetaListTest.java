/*
 * Tests the class metadata list page: making an extension class entry for a selected entity,
 * editing, adding and removing its field entries, checking fields against the Java class, and
 * filling titles from a class view. Metadata rows are made either through page buttons or through
 * the EntityMeta service proxy, read back by id with locate, and deleted through the same proxy at
 * the end of each test. Class names are built from PKG, with extension classes in its ext
 * subpackage.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;

/** J26: class and field metadata. */
public class EntityMetaListTest {

	static final String PKG = "ru.branerix.ws.objects.core.entities.";
	/**
	 * Set once in start after login and used by every helper.
	 */
	static EntityMetaWSProxy proxy;

	@BeforeClass
	public static void start() throws Exception {
		login();
		proxy = CurrentProxyFactory.getProxy(EntityMeta.class);
	}

	/**
	 * Saves metadata for className with one field entry per name, each titled with its own name,
	 * and returns the saved object, which carries the id.
	 */
	static EntityMeta meta(String className, String... fields) {
		EntityMeta m = new EntityMeta();
		m.setClassName(className);
		m.setTitle(className);
		EntityFieldMeta[] f = new EntityFieldMeta[fields.length];
		for (int i = 0; i < f.length; i++) {
			f[i] = new EntityFieldMeta();
			f[i].setName(fields[i]);
			f[i].setTitle(fields[i]);
		}
		m.setFieldMetas(f);
		return proxy.saveEntityMeta(InitializedVariable.context, m);
	}

	/**
	 * Reloads the metadata by id and maps each field name to its title; the assertion fails if a
	 * name occurs twice.
	 */
	static Map<String, String> titles(EntityMeta m) {
		Map<String, String> r = new HashMap<String, String>();
		for (EntityFieldMeta f : proxy.locate(InitializedVariable.context, m.getId()).getFieldMetas())
			assertTrue(r.put(f.getName(), f.getTitle()) == null);
		return r;
	}

	static void selectClasses(final String... names) throws Exception {
		// Selects every row whose class name is one of names.
		select("items", o -> java.util.Arrays.asList(names).contains(((EntityMeta) o).getClassName()));
	}

	@Test
	public void adminRegistersAnExtClassThenEditsAndChecksItsFields() throws Exception {
		open(new EntityMetaList());
		selectClasses(PKG + "UsersGroup");
		clickField("items", AddExtClassButton.class);
		assertTrue(messages.isEmpty());
		// The new extension row is found by its class name in the list.
		EntityMeta ext = (EntityMeta) row("items", o -> (PKG + "ext.UsersGroupExt").equals(((EntityMeta) o).getClassName()));
		assertEquals("Расширенный UsersGroup", ext.getTitle());
		assertEquals("name - добавлен", titles(ext).get("name"));

		selectClasses(PKG + "ext.UsersGroupExt");
		clickField("items", EntityFieldMetaListAction.class);
		select("items", o -> "name".equals(((EntityFieldMeta) o).getName()));
		clickField("items", BeanViewerAction.Editor.class);
		set("title", "Наименование группы");
		click(OkSaveEntityFieldMeta.class);
		// Both new fields first get the same title; nickname is then renamed and alias removed, so
		// the check later sees only nickname as added.
		for (String name : new String[] { "nickname", "alias" }) {	// added, then edited or deleted in the same visit
			clickField("items", BeanViewerAction.Adder.class);
			set("name", name);
			set("title", "Ник");
			click(OkSaveEntityFieldMeta.class);
		}
		select("items", o -> "nickname".equals(((EntityFieldMeta) o).getName()));
		clickField("items", BeanViewerAction.Editor.class);
		set("title", "Псевдоним");
		click(OkSaveEntityFieldMeta.class);
		// One remove deletes both selected rows, the class field and the newly added alias.
		select("items", o -> "class".equals(((EntityFieldMeta) o).getName()) || "alias".equals(((EntityFieldMeta) o).getName()));
		clickField("items", RemoverButtonInAsyncList.class);
		assertFalse(titles(ext).containsKey("class"));
		assertFalse(titles(ext).containsKey("alias"));
		// The check compares the entries with the Java class's fields; nickname has no such field,
		// so its title gets " - отсутствует" appended.
		clickField("items", EntityFieldMetaListCheckAction.class);

		Map<String, String> t = titles(ext);
		assertEquals("Наименование группы", t.get("name"));
		assertEquals("Псевдоним - отсутствует", t.get("nickname"));
		assertFalse(t.containsKey("class"));	// the check does not add it back
		assertEquals(EntityFieldMetaListCheckAction.getEntityFields(Class.forName(PKG + "ext.UsersGroupExt")).size(), t.size());
		proxy._universalDelete(InitializedVariable.context, ext.getId());
	}

	@Test
	public void addExtClassReportsExtensionsExistingExtensionsAndMissingClasses() throws Exception {
		// Three rows cover three cases: a class that is itself an extension, User, whose extension
		// UserExt already has an entry, and WorkPlace, for which no WorkPlaceExt class exists.
		EntityMeta[] m = { meta(PKG + "ext.ReportTuningExt"), meta(PKG + "ext.UserExt"), meta(PKG + "WorkPlace") };
		open(new EntityMetaList());
		selectClasses(PKG + "ext.ReportTuningExt", PKG + "User", PKG + "WorkPlace");
		clickField("items", AddExtClassButton.class);
		// All three problems arrive as a single message, each part followed by a blank line.
		assertEquals("Класс \n" + PKG + "ext.ReportTuningExt\n сам является расширением класса.\n\n"
				+ "Расширение класса \nUser\n  уже существует.\n\n"
				+ "Класс \nWorkPlaceExt\n  не найден в пакете.\n\n", messages.get(0));
		for (EntityMeta x : m)
			proxy._universalDelete(InitializedVariable.context, x.getId());
	}

	@Test
	public void russianTitlesComeFromTheClassView() throws Exception {
		// Four field entries are saved titled with their own names; SetDecsOfXMLAction replaces
		// the class title and the field titles from the class view, while id keeps its name as its
		// title.
		EntityMeta m = meta(PKG + "App2WorkPlace", "module", "place", "owner", "id");
		open(new EntityMetaList());
		selectClasses(PKG + "App2WorkPlace");
		clickField("items", SetDecsOfXMLAction.class);
		assertEquals("Модуль РМ", proxy.locate(InitializedVariable.context, m.getId()).getTitle());
		Map<String, String> t = titles(m);
		assertEquals("Модуль", t.get("module"));
		assertEquals("Рабочее место", t.get("place"));
		assertEquals("Владелец", t.get("owner"));
		assertEquals("id", t.get("id"));
		proxy._universalDelete(InitializedVariable.context, m.getId());
	}
}
