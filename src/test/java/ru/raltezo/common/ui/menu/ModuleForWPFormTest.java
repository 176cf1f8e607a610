/*
 * Registers an extra application and saves a report setting once. It then binds both to the
 * event-log item of the seeded workplace through the item's setup forms. The bindings are checked
 * through the runtime list, the owners report and the owner filter of the list page. openItem
 * leaves the form of the seeded workplace with that item selected, and bind expects that state.
 * module and runtime query the server directly.
 */
package ru.raltezo.common.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.report.ListOfOwnersAnReport;
import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.menu.MenuAction;
import ru.branerix.client.soap.proxy.core.App2WorkPlaceWSProxy;
import ru.branerix.client.soap.proxy.core.UIModuleWSProxy;
import ru.branerix.ws.objects.core.App2WorkPlaceSearchCriteria;
import ru.branerix.ws.objects.core.UseModulesSearchCriteria;
import ru.branerix.ws.objects.core.entities.App2WorkPlace;
import ru.branerix.ws.objects.core.entities.ReportTuning;
import ru.branerix.ws.objects.core.entities.UIModule;
import ru.branerix.ws.objects.core.entities.User;

/** J29: an extra module and a report bound to the item "Журнал событий" (id 252) of "Рабочее место". */
public class ModuleForWPFormTest {

	/**
	 * Holds the copy returned by the save, with the id the server gave it, so it can be handed to
	 * the owners report.
	 */
	static ReportTuning report;

	@BeforeClass
	public static void start() throws Exception {
		login();
		// Registered before any test calls openItem, so the extra module exists by the time the
		// editor registers the modules.
		ApplicationHelper.addMoreApp("Доп. модуль J29", "", EditWorkPlaces.class);
		report = new ReportTuning();
		report.setName("Отчет J29");
		report = (ReportTuning) CurrentProxyFactory.getProxy(ReportTuning.class)._universalSave(InitializedVariable.context, report);
	}

	static UIModule module(String name) {
		UseModulesSearchCriteria sc = new UseModulesSearchCriteria();
		sc.setTempName(name);
		// Takes the first match of the name without a check, so a name with no match fails with an
		// index error.
		return (UIModule) ((UIModuleWSProxy) CurrentProxyFactory.getProxy(UIModule.class)).getModules(InitializedVariable.context, sc).getObjList()[0];
	}

	static List<String> runtime(Integer type) {
		App2WorkPlaceSearchCriteria sc = new App2WorkPlaceSearchCriteria();
		// Fixed to place 252. The type picks additional modules or reports, and the returned
		// entries are compared against module names.
		sc.setPlaceIdList(new Long[] { 252L });
		sc.setType(type);
		return Arrays.asList(((App2WorkPlaceWSProxy) CurrentProxyFactory.getProxy(App2WorkPlace.class)).getApp2WorkPlaceRuntimeList(InitializedVariable.context, sc));
	}

	/** The editor (it registers the modules), the form of "Рабочее место" and its item "Журнал событий" selected. */
	static void openItem() throws Exception {
		open(new EditWorkPlaces());
		selectNode("Рабочее место");
		clickField("menu", MenuItemEditor.class);
		select("actions", o -> "Журнал событий".equals(((MenuAction) o).getTitle()));
	}

	static void bind(Class<?> button, String module) throws Exception {
		// Opens the list of the given setup button, adds a binding, sets its module by name and
		// saves. The list page stays open, so its rows can be read afterwards.
		clickField("actions", button);
		clickField("items", BeanViewerAction.Adder.class);
		set("module", module(module));
		click(OkWithSave.class);
	}

	@Test
	public void anExtraModuleAndAReportAreBoundToAWorkplace() throws Exception {
		openItem();
		bind(MoreAppSetupButton.class, "Доп. модуль J29");
		assertTrue(row("items", o -> "Доп. модуль J29".equals(((App2WorkPlace) o).getModule().getName())) != null);
		// Leaves the extra-module list before the report list is opened.
		click(Cancel.class);
		bind(ReportSetupButton.class, "Отчет J29");
		// The report binding is expected as the first row of its list.
		assertEquals("Отчет J29", ((App2WorkPlace) rows("items").get(0)).getModule().getName());

		assertTrue(runtime(UIModule.TYPE_ADDITIONAL).contains("Доп. модуль J29"));
		assertTrue(runtime(UIModule.TYPE_REPORT).contains("Отчет J29"));
		// The owners report built for the saved report lists place 252 first.
		assertEquals(Long.valueOf(252L), new ListOfOwnersAnReport(report).getItems().get(0).getPlace().getId());
	}

	@Test
	public void theOwnerFieldFiltersTheBindings() throws Exception {
		openItem();
		clickField("actions", MoreAppSetupButton.class);
		// The row count before the new binding, to show the save adds exactly one row.
		int all = rows("items").size();
		clickField("items", BeanViewerAction.Adder.class);
		set("module", module("Доп. модуль J29"));
		User operator = new User();
		operator.setId(11L);
		set("owner", operator);
		click(OkWithSave.class);
		assertEquals(all + 1, rows("items").size());

		set("owner", operator);
		assertEquals(1, rows("items").size());
		assertEquals("operator", ((App2WorkPlace) rows("items").get(0)).getOwner().getName());
		User admin = new User();
		admin.setId(10L);
		set("owner", admin);
		assertEquals(0, rows("items").size());
	}
}
