/*
 * Exercises the system parameter value lists, the parameter catalogue and the temporary login bans
 * through the page helpers, checking results either in the page rows or directly on the server.
 * Rows of every list are identified by a string key chosen by row type, so select, index and value
 * work on any of these lists. The runtime helpers clear the cached parameters before each read,
 * because values change during a test and a cached map would hide the change. Logins as another
 * user are undone in finally blocks, and the class ends by calling restore.
 */
package ru.raltezo.common.ui.sysparam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.SearchButton;
import ru.raltezo.common.ui.buttons.SearchOkButton;
import ru.raltezo.common.ui.disablingusers.DisablingUsersList;
import ru.raltezo.common.ui.disablingusers.OkSaveDisablingUsers;
import ru.raltezo.common.ui.disablingusers.OkSaveRightsOwner2Disable;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.sysdirectories.EditorButtonDirectories;
import ru.raltezo.common.ui.sysdirectories.ListDirectories;
import ru.raltezo.common.ui.sysdirectories.SearchButtonInListDirectories;
import ru.raltezo.common.ui.sysdirectories.SearchOkButtonInListDirectory;
import ru.raltezo.common.ui.sysdirectories.SysDirectory;
import ru.raltezo.common.ui.users.UserList;
import ru.raltezo.common.ui.usersgroup.common.DisablingUsersListButton;
import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterCommon;
import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterForOwner;
import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterForWP;
import ru.branerix.client.soap.proxy.core.DisablingUsersWSProxy;
import ru.branerix.client.soap.proxy.core.RightsOwner2DisableWSProxy;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.ws.objects.core.DirectoriesSearchCriteria;
import ru.branerix.ws.objects.core.SortObject;
import ru.branerix.ws.objects.core.UserSearchCriteria;
import ru.branerix.ws.objects.core.entities.DisablingUsers;
import ru.branerix.ws.objects.core.entities.RightsOwner2Disable;
import ru.branerix.ws.objects.core.entities.SystemParameter;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.ext.SystemParameterValueExt;
import ru.branerix.ws.proxy.UniversalListProxy;

/** Jobs J22 (system parameter values), J23 (temporary login bans) and J25 (the parameter catalogue), driven through the pages. */
public class SystemSettingsTest {

	/**
	 * The text checkLogin returns for a banned user. A login without a ban yields the empty
	 * string.
	 */
	static final String BANNED = "Временное отключение \n - временный запрет";
	static SystemParameterListWSProxy params;

	@BeforeClass
	public static void start() throws Exception {
		Pages.login();
		// Starts from an empty runtime parameter cache, so values left by earlier logins are not
		// read.
		InitializedVariable.clearRuntimeParametersCache("");
		params = CurrentProxyFactory.getProxy(SystemParameterList.class);
	}

	@AfterClass
	public static void stop() {
		// Runs after all tests, even when one of them fails.
		restore();
	}

	@Test
	public void globalValueIsAddedEditedAndRemovedAndSwitchesUserSortingOff() throws Exception {
		Long wp = InitializedVariable.workplaceId;
		// Workplace 210 is current while the list is opened. The previous id is put back in
		// finally, so the other tests keep the workplace of the login.
		InitializedVariable.workplaceId = 210L;
		try {
			open(new ListSystemParameter());
			addValue("NotSortListUsers", "1");
			// A global NotSortListUsers value of 1 leaves the user list with no sort orders.
			// userListSorts turns a null sort into an empty array for this check.
			assertTrue(userListSorts().length == 0);
			// The admin page and the SysParametersEdit list hold the same number of global values.
			assertEquals(rows("items").size(), new SysParametersEdit().getItems().size());	// the same global values

			select("NotSortListUsers");
			clickList(ListSystemParameterCommon.EditorButton.class);
			set("value", "2");
			click(OkSaveSystemParameterValue.class);
			assertEquals("2", value("NotSortListUsers"));

			select("NotSortListUsers");
			clickList(RemoveSystemParameter.class);
			// Once the value is removed its row is gone, and the user list sorts again with one
			// sort order.
			assertNull(value("NotSortListUsers"));
			assertEquals(1, userListSorts().length);
		} finally {
			InitializedVariable.workplaceId = wp;
		}
	}

	@Test
	public void runtimeValuesTakeWorkplaceOverGlobalAndOwnerOverBoth() throws Exception {
		User operator = user("operator");
		WorkPlace place = new WorkPlace();
		place.setId(221L);
		place.setTitle("Системные параметры");
		// Adds DocPeriod 4 for place 221, then 5 for operator with no place. After place 221 is
		// picked on the owner page the list is empty, and 6 is added for operator at that place.
		open(new ListSystemParameterForWP(place));
		addValue("DocPeriod", "4");
		open(new ListSystemParameterForOwner(operator, false));
		addValue("DocPeriod", "5");
		set("workPlace", place);
		assertTrue(rows("items").isEmpty());
		addValue("DocPeriod", "6");
		try {
			// As admin, 221 takes its workplace value 4, while 222 has no value of its own and
			// falls back to the global 3. As operator, the operator-and-place value 6 wins at 221
			// and the operator-only value 5 wins at 222. An unset parameter still yields its
			// global value of 30.
			assertEquals("4", runtime(221L).get("DocPeriod"));
			assertEquals("3", runtime(222L).get("DocPeriod"));
			login("operator");
			assertEquals("6", runtime(221L).get("DocPeriod"));
			assertEquals("5", runtime(222L).get("DocPeriod"));
			assertEquals("30", runtime(221L).get("TimeUpdateReportShowImmediately"));
		} finally {
			// Cleanup runs as admin. It removes the operator-and-place row through the page, then
			// deletes the operator-only and place-only value sets through the proxy.
			login("admin");
			select("DocPeriod");
			clickList(RemoveSystemParameter.class);
			assertNull(params.getWorkPlaceParameters(InitializedVariable.context, operator.getId(), 221L));
			params._universalDelete(InitializedVariable.context, params.getWorkPlaceParameters(InitializedVariable.context, operator.getId(), null).getId());
			params._universalDelete(InitializedVariable.context, params.getWorkPlaceParameters(InitializedVariable.context, null, 221L).getId());
		}
	}

	@Test
	public void catalogueListsFiltersAndAddsParametersWhosePasswordValuesStayEncrypted() throws Exception {
		open(new ListDirectories());
		clickList(SearchButtonInListDirectories.class);
		set("name", "*пар*");
		// The first pattern yields no rows and the second exactly one directory, which is then
		// opened for editing.
		click(SearchOkButtonInListDirectory.class);
		assertTrue(rows("items").isEmpty());
		clickList(SearchButtonInListDirectories.class);
		set("name", "Справ*");
		click(SearchOkButtonInListDirectory.class);
		assertEquals(1, rows("items").size());

		select("Справочник параметров");
		clickList(EditorButtonDirectories.class);
		assertTrue(index("NotSortListUsers") >= 0);
		// Adds a parameter saved with type 1 and class String, which is later given a password
		// value.
		clickList(AdderButtonInAsyncList.class);
		set("code", "SmtpPassword");
		set("description", "Пароль почты");
		set("type", Integer.valueOf(1));
		set("className", String.class);
		click(OkWithSave.class);
		clickList(SearchButton.class);
		set("code", "smtp*");
		click(SearchOkButton.class);
		assertEquals(1, rows("items").size());
		select("SmtpPassword");
		clickList(EditorButtonInAsyncList.class);
		set("description", "Пароль SMTP");
		click(OkWithSave.class);
		SystemParameter p = (SystemParameter) rows("items").get(0);
		assertEquals("Пароль SMTP", p.getDescription());
		assertEquals(String.class, p.getClassName());

		open(new ListSystemParameter());
		clickList(ListSystemParameterCommon.AdderButton.class);
		// Saving an empty form is refused, and the first message names the parameter. With the
		// parameter set but no value, the next message names the value, so the parameter is
		// checked before the value.
		click(OkSaveSystemParameterValue.class);
		assertEquals("Параметр должен быть выбран.", last());
		set("parameter", p);
		click(OkSaveSystemParameterValue.class);
		assertEquals("Значение должно быть заполнено.", last());
		set("valuePassword", "secret".toCharArray());
		click(OkSaveSystemParameterValue.class);
		// The runtime map holds the encrypted password, while the page shows the value masked with
		// at least 16 asterisks.
		assertEquals(encrypt("secret"), runtime(null).get("SmtpPassword"));
		assertEquals("****************", value("SmtpPassword").substring(0, 16));
		select("SmtpPassword");
		clickList(RemoveSystemParameter.class);
		// The value is removed through the page and the catalogue entry through the proxy, so the
		// catalogue ends as it started.
		CurrentProxyFactory.getProxy(SystemParameter.class)._universalDelete(InitializedVariable.context, p.getId());
	}

	@Test
	public void banFromNowToAnHourStopsTheOwnersLoginUntilItIsDeleted() throws Exception {
		open(new DisablingUsersList());
		clickList(AdderButtonInAsyncList.class);
		// One hour ahead, used for both the finish date and its time field.
		Date inAnHour = new Date(System.currentTimeMillis() + 3600000L);
		set("description", "h9 ban");
		set("finishDate", inAnHour);
		set("finishDateTime", inAnHour);
		click(OkSaveDisablingUsers.class);
		select("h9 ban");
		// Opens the owners of the selected ban and links operator to it, after which checkLogin
		// for operator returns the ban text.
		clickList(DisablingUsersListButton.class);
		clickList(AdderButtonInAsyncList.class);
		set("owner", user("operator"));
		click(OkSaveRightsOwner2Disable.class);
		assertEquals(1, rows("items").size());
		assertEquals(BANNED, checkLogin("operator"));

		// Goes back to the ban list, through edt, before the ban is removed.
		edt(() -> f.backward());
		select("h9 ban");
		clickList(RemoverButtonInAsyncList.class);
		assertEquals(-1, index("h9 ban"));
		// Deleting the ban lifts it and also removes its owner links, so the link list comes back
		// with a null object array.
		assertEquals("", checkLogin("operator"));
		RightsOwner2DisableWSProxy links = CurrentProxyFactory.getProxy(RightsOwner2Disable.class);
		assertNull(links._universalLoadList(InitializedVariable.context, links._getSearchCriteriaTemplate()).getObjList());
	}

	@Test
	public void banStartingAfterItsFinishIsRefusedAndABanOnAGroupCoversItsMembersWhileInForce() throws Exception {
		open(new DisablingUsersList());
		clickList(AdderButtonInAsyncList.class);
		set("description", "h9 wrong");
		set("finishDate", new Date(System.currentTimeMillis() - 86400000L));
		click(OkSaveDisablingUsers.class);
		assertEquals("Некорректно задан временной интервал", last());
		assertTrue(page().getObject() instanceof DisablingUsers);

		DisablingUsersWSProxy bans = CurrentProxyFactory.getProxy(DisablingUsers.class);
		RightsOwner2DisableWSProxy links = CurrentProxyFactory.getProxy(RightsOwner2Disable.class);
		// A ban in force from a minute ago to a minute ahead, saved directly and linked to group
		// 2. Operator is expected to be blocked through that group and admin is not, and moving
		// the finish into the past lifts the ban.
		DisablingUsers ban = new DisablingUsers();
		ban.setStartDate(new Date(System.currentTimeMillis() - 60000L));
		ban.setFinishDate(new Date(System.currentTimeMillis() + 60000L));
		ban = (DisablingUsers) bans._universalSave(InitializedVariable.context, ban);
		UsersGroup readOnly = new UsersGroup();
		readOnly.setId(2L);
		RightsOwner2Disable link = new RightsOwner2Disable();
		link.setOwner(readOnly);
		link.setDisable(ban);
		links._universalSave(InitializedVariable.context, link);
		try {
			assertEquals(BANNED, checkLogin("operator"));
			assertEquals("", checkLogin("admin"));
			ban.setFinishDate(new Date(System.currentTimeMillis() - 1000L));
			bans._universalSave(InitializedVariable.context, ban);
			assertEquals("", checkLogin("operator"));
		} finally {
			bans._universalDelete(InitializedVariable.context, ban.getId());
			// Logs in as admin again whatever the outcome, so later tests run as admin.
			login("admin");
		}
	}

	// ---- helpers: the pages as a user works them

	/** Logs in as that user (password = name). */
	static void login(String name) {
		// Fails the test if the login is refused. The cache is then cleared, so the new user's
		// parameters are the ones read.
		assertTrue(Pages.login(name, name));
		InitializedVariable.clearRuntimeParametersCache("");
	}

	static String checkLogin(String name) throws Exception {
		// Returns the ban text, or the empty string when the login is allowed. The password passed
		// is the encrypted name.
		return ChangeUser.checkExtUser(name, encrypt(name), CurrentProxyFactory.getCurrentSOAPConnection());
	}

	static User user(String name) {
		UserWSProxy proxy = CurrentProxyFactory.getProxy(User.class);
		UserSearchCriteria sc = new UserSearchCriteria();
		sc.setName(name);
		// Takes the first user the name search returns. With no match, the index throws.
		return (User) proxy._universalLoadList(InitializedVariable.context, sc).getObjList()[0];
	}

	static java.util.HashMap<String, String> runtime(Long workplaceId) {
		InitializedVariable.clearRuntimeParametersCache("");
		// Clears the cache on every call, so the map includes values saved since the last read. A
		// null workplace id gives the values without a workplace.
		return InitializedVariable.runtimeParameters(workplaceId);
	}

	static SortObject[] userListSorts() {
		InitializedVariable.clearRuntimeParametersCache("");
		// The list is built after the cache is cleared, so its sort criteria follow the current
		// NotSortListUsers value.
		SortObject[] s = ((ObjectUIList<?>) new UserList().getItems()).getSearchCriteria().getListSort();
		return s == null ? new SortObject[0] : s;
	}

	static void addValue(String code, String value) throws Exception {
		clickList(ListSystemParameterCommon.AdderButton.class);
		UniversalListProxy catalogue = CurrentProxyFactory.getProxy(SystemParameter.class);
		DirectoriesSearchCriteria sc = new DirectoriesSearchCriteria();
		sc.setCode(code);
		set("parameter", catalogue._universalLoadList(InitializedVariable.context, sc).getObjList()[0]);
		set("value", value);
		click(OkSaveSystemParameterValue.class);
	}

	static String value(String code) {
		int i = index(code);
		// The current value of the row with that code, or null when no row has it.
		return i < 0 ? null : ((SystemParameterValueExt) rows("items").get(i)).getCurrentValue();
	}

	/** A row's parameter code, directory code or name, or ban description. */
	static String key(Object o) {
		// Any row type not matched earlier is cast to DisablingUsers, so an unexpected type fails
		// with a ClassCastException.
		return o instanceof SystemParameterValueExt ? ((SystemParameterValueExt) o).getParameter().getCode()
				: o instanceof SystemParameter ? ((SystemParameter) o).getCode()
				: o instanceof SysDirectory ? ((SysDirectory) o).getName() : ((DisablingUsers) o).getDescription();
	}

	/** The row whose key is key; -1 if none. */
	static int index(String key) {
		// Reads the rows once and compares keys with equals. The first match wins.
		List<?> rows = rows("items");
		for (int i = 0; i < rows.size(); i++)
			if (key.equals(key(rows.get(i))))
				return i;
		return -1;
	}

	static void select(String key) throws Exception {
		// Selects every row whose key equals the given key.
		Pages.select("items", o -> key.equals(key(o)));
	}
}
