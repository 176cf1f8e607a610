/*
 * Drives the group, role, member, workplace and priority-group pages as admin, and checks the
 * result through the server proxies. Setup logs in and adds two users, h7user and h7user2, shared
 * by all tests and deleted after them before restore(). Most tests create their own groups with
 * group(), link users through the security proxy where the screens aren't under test, and delete
 * what they made at the end. name() turns any row type the lists show into one string, so select,
 * row, names and selectAlso work the same on user, group, link and workplace lists.
 */
package ru.raltezo.common.ui.usersgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.raltezo.common.Pages.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.AdderButtonInAsyncList;
import ru.raltezo.common.ui.buttons.EditorButtonInAsyncList;
import ru.raltezo.common.ui.buttons.OKSelectUser;
import ru.raltezo.common.ui.buttons.OkSaveUpdateButton;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.buttons.RemoverButtonInAsyncList;
import ru.raltezo.common.ui.buttons.UpdateGroupPriorityButton;
import ru.raltezo.common.ui.buttons.UpdatePriorityGroupForm;
import ru.raltezo.common.ui.directories.FRCAsyncUserByGroupViewer;
import ru.raltezo.common.ui.users.ListGroupOfUser;
import ru.raltezo.common.ui.users.UserList;
import ru.raltezo.common.ui.users.buttons.GroupOfUsersListAction;
import ru.raltezo.common.ui.users.buttons.OkButtonFilterMain;
import ru.raltezo.common.ui.users.buttons.OkButtonFilterMainUser;
import ru.raltezo.common.ui.users.buttons.OkSaveWPUserLink;
import ru.raltezo.common.ui.users.buttons.RoleOfUsersListAction;
import ru.raltezo.common.ui.users.buttons.UpdatePrimaryGroupButton;
import ru.raltezo.common.ui.users.buttons.UserMenuUpdateAction;
import ru.raltezo.common.ui.usersrole.OkButtonFilterMainRole;
import ru.raltezo.common.ui.usersrole.RolesList;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.client.soap.proxy.core.UserWSProxy;
import ru.branerix.client.soap.proxy.core.WorkPlaceUserLinkWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.UserUI;
import ru.branerix.ws.objects.core.UserWorkPlace;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;

/** Jobs J12-J17 and J24 (groups, roles, members, workplaces, priority group), driven through the pages. */
public class GroupsAndRolesTest {

	/**
	 * Shared by every test; each test that links them to a group unlinks or deletes that group
	 * before ending.
	 */
	static User user, user2;

	@BeforeClass
	public static void start() throws Exception {
		login();
		user = addUser("h7user", User.ACTIVE, "h7user");
		user2 = addUser("h7user2", User.ACTIVE, "h7user2");
	}

	@AfterClass
	public static void stop() {
		users()._universalDelete(ctx(), user.getId());
		users()._universalDelete(ctx(), user2.getId());
		restore();
	}

	@Test
	public void j12UserGetsAGroupMadePrimaryAndLosesIt() throws Exception {
		// The last argument is the role flag: 0 for a group, 1 for a role, and null as the group
		// form saves it.
		UsersGroup g = group("h7 J12", 0);
		openUserListAt("h7user");
		clickList(GroupOfUsersListAction.class);
		clickList(ListGroupOfUser.AdderGroup.class);
		select("h7 J12");
		click(OkButtonFilterMain.class);
		// A membership row is named user/group by name(), so one row shows the user was added.
		assertEquals(Arrays.asList("h7user/h7 J12"), names());

		select("h7user/h7 J12");
		clickList(UpdatePrimaryGroupButton.class);
		assertEquals(g.getId(), reload(user).getPrimaryGroupId());
		// With the user as the group's only member, making it primary also sets the group's
		// creator to that user, and the message says the group's priority is its own.
		assertEquals(user.getId(), reload(g).getCreatedById());	// its only member: the group's priority is its own
		assertTrue(last().endsWith("Для группы установлена приоритетность на себя."));

		select("h7user/h7 J12");
		clickList(RemoverButtonInAsyncList.class);
		assertTrue(names().isEmpty());
		assertEquals(0, security().getGroupsOfUser(ctx(), user).length);
		delete(g);
	}

	@Test
	public void j13UserGetsARoleAndLosesIt() throws Exception {
		UsersGroup r = group("h7 J13", 1);
		openUserListAt("h7user");
		clickList(RoleOfUsersListAction.class);
		clickList(ListGroupOfUser.AdderRole.class);
		select("h7 J13");
		click(OkButtonFilterMainRole.class);
		assertEquals(Arrays.asList("h7user/h7 J13"), names());
		// Compares the whole UsersGroup object, so the role read back must be equal to the one
		// created.
		assertEquals(r, security().getRolesOfUser(ctx(), user)[0]);

		select("h7user/h7 J13");
		clickList(RemoverButtonInAsyncList.class);
		assertTrue(names().isEmpty());
		assertEquals(0, security().getRolesOfUser(ctx(), user).length);
		delete(r);
	}

	@Test
	public void j14GroupIsAddedEditedAndDeletedOnlyWithoutMembers() throws Exception {
		open(new UsersGroupList());
		clickList(UsersGroupList.Adder.class);
		set("name", "h7 J14");
		click(OkWithSave.class);
		select("h7 J14");
		clickList(UsersGroupList.Editor.class);
		set("name", "h7 J14 edited");
		click(OkWithSave.class);
		assertFalse(names().contains("h7 J14"));
		UsersGroup g = (UsersGroup) row("h7 J14 edited");

		// The member is added through the proxy, not the screens, so the delete below meets a
		// group that has users.
		security().assignUserToUsersGroup(ctx(), user.getId(), g.getId());
		select("h7 J14 edited");
		clickList(RemoverButtonInAsyncList.class);
		// Deleting a group with members is refused with a message and the row stays; after
		// unassigning, the same delete succeeds.
		assertEquals("    Невозможно удалить группу,\n  т.к. есть пользователи в группе.", last());
		assertTrue(names().contains("h7 J14 edited"));

		security().unassignUserFromUsersGroup(ctx(), user.getId(), g.getId());
		select("h7 J14 edited");
		clickList(RemoverButtonInAsyncList.class);
		assertFalse(names().contains("h7 J14 edited"));
	}

	@Test
	public void j15MemberIsAddedToAGroupAndRemoved() throws Exception {
		UsersGroup g = group("h7 J15", 0);
		open(new UsersGroupList());
		select("h7 J15");
		clickList(UsersGroupListAction.class);
		clickList(ListUsersFromGroup.AdderUser.class);
		select("h7user");
		click(OkButtonFilterMainUser.class);
		assertEquals(Arrays.asList("h7user/h7 J15"), names());

		select("h7user/h7 J15");
		clickList(RemoverButtonInAsyncList.class);
		assertTrue(names().isEmpty());
		assertEquals(0, security().getUsersFromGroup(ctx(), g).length);
		delete(g);
	}

	@Test
	public void j16RoleIsAddedEditedAndDeleted() throws Exception {
		open(new RolesList());
		clickList(AdderButtonInAsyncList.class);
		set("name", "h7 J16");
		click(OkWithSave.class);
		// A group added from the roles list is saved with the role flag set to 1.
		assertEquals(Integer.valueOf(1), ((UsersGroup) row("h7 J16")).getIsRole());

		select("h7 J16");
		clickList(EditorButtonInAsyncList.class);
		set("name", "h7 J16 edited");
		click(OkWithSave.class);
		assertFalse(names().contains("h7 J16"));

		select("h7 J16 edited");
		clickList(RemoverButtonInAsyncList.class);
		assertFalse(names().contains("h7 J16 edited"));
	}

	@Test
	public void j17WorkplaceOfAGroupIsInItsMembersMenu() throws Exception {
		UsersGroup g = group("h7 J17", null);	// saved without the role flag, as the group form does
		WorkPlace wp = new WorkPlace();
		wp.setTitle("h7 menu J17");
		wp = (WorkPlace) CurrentProxyFactory.getProxy(WorkPlace.class)._universalSave(ctx(), wp);
		// The user is made a member first, so the workplace linked to the group shows up in that
		// user's menu.
		security().assignUserToUsersGroup(ctx(), user.getId(), g.getId());

		open(new UsersGroupList());
		select("h7 J17");
		clickList(UserMenuUpdateAction.class);
		clickList(BeanViewerAction.Adder.class);
		set("workPlace", wp);
		click(OkSaveWPUserLink.class);
		assertEquals(Arrays.asList("h7 menu J17"), names());
		// menuOf reads the user's workplaces from the server, so this checks that the group link
		// reaches its members.
		assertTrue(menuOf(user).contains("h7 menu J17"));

		select("h7 menu J17");
		clickList(RemoverButtonInAsyncList.class);
		assertFalse(menuOf(user).contains("h7 menu J17"));
		CurrentProxyFactory.getProxy(WorkPlace.class)._universalDelete(ctx(), wp.getId());
		delete(g);
	}

	@Test
	public void j24PriorityGroupOfAGroupBecomesThatOfTheChosenUser() throws Exception {
		UsersGroup g = group("h7 J24", 0), primary = group("h7 J24 primary", 0);
		security().assignUserToUsersGroup(ctx(), user.getId(), primary.getId());
		// The user is reloaded before the change so the save keeps the rest of its stored fields.
		User u = reload(user);
		u.setPrimaryGroupId(primary.getId());
		users()._universalSave(ctx(), u);

		open(new UsersGroupList());
		select("h7 J24");
		clickList(UpdateGroupPriorityButton.class);
		UpdatePriorityGroupForm form = (UpdatePriorityGroupForm) page().getObject();
		// The newUser field's button opens a choice of users by group: first the group is picked,
		// then the user's link row in it.
		edt(() -> ((FRCAsyncUserByGroupViewer<?>) page().getPresentatorForName("newUser").getViewer()).buttonActionPerfomed());
		select("h7 J24 primary");
		click(OkListUserByGroup.class);
		select("h7user/h7 J24 primary");
		click(OKSelectUser.class);
		// The form takes the chosen user's primary group as the new group, and saving makes that
		// user the creator of g.
		assertEquals(primary, form.getNewGroup());
		click(OkSaveUpdateButton.class);
		assertEquals(user.getId(), reload(g).getCreatedById());
		delete(g);
		delete(primary);
	}

	@Test
	public void priorityChangeIsRefusedForCreatorsWithDifferentPrimaryGroups() throws Exception {
		UsersGroup a = group("h7 mixed a", 0), b = group("h7 mixed b", 0);
		// b gets user2 as creator while a keeps admin, so the two selected groups have creators
		// whose primary groups differ.
		groups().updateUsersGroupCreatedBy(ctx(), b.getId(), user2.getId());	// a creator whose primary group is not admin's
		open(new UsersGroupList());
		select("h7 mixed a");
		selectAlso("h7 mixed b");
		clickList(UpdateGroupPriorityButton.class);
		assertTrue(last().endsWith("созданные пользователями  с несовпадающими приоритетными группами."));
		// The change is refused with a message before any form opens, so the page is still the
		// group list.
		assertTrue(page().getObject() instanceof UsersGroupList);
		delete(a);
		delete(b);
	}

	@Test
	public void primaryGroupSharedWithOthersKeepsItsCreatorAndIsNotSetTwice() throws Exception {
		UsersGroup g = group("h7 shared", 0);
		security().assignUserToUsersGroup(ctx(), user.getId(), g.getId());
		security().assignUserToUsersGroup(ctx(), user2.getId(), g.getId());
		openUserListAt("h7user2");
		clickList(GroupOfUsersListAction.class);
		select("h7user2/h7 shared");
		clickList(UpdatePrimaryGroupButton.class);
		assertEquals(g.getId(), reload(user2).getPrimaryGroupId());
		// With two members the group is shared, so making it primary for user2 leaves the creator
		// as the logged-in admin.
		assertEquals(InitializedVariable.user.getId(), reload(g).getCreatedById());	// shared: the creator stays
		assertFalse(last().contains("на себя"));

		select("h7user2/h7 shared");
		clickList(UpdatePrimaryGroupButton.class);
		// Setting the same primary group again is refused with a message.
		assertEquals("У пользователя уже установлена\n данная группа как приоритетная.", last());
		security().unassignUserFromUsersGroup(ctx(), user.getId(), g.getId());
		security().unassignUserFromUsersGroup(ctx(), user2.getId(), g.getId());
		delete(g);
	}

	// ---- fixtures through the proxies

	static InvocationContext ctx() {
		return InitializedVariable.context;
	}

	static UserWSProxy users() {
		return CurrentProxyFactory.getProxy(User.class);
	}

	static ru.branerix.client.soap.proxy.core.UsersGroupWSProxy groups() {
		return CurrentProxyFactory.getProxy(UsersGroup.class);
	}

	static SecurityWSProxy security() {
		// A new security proxy over the current SOAP connection is built on each call.
		return new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection());
	}

	static UsersGroup group(String name, Integer isRole) {
		UsersGroup g = new UsersGroup();
		g.setName(name);
		g.setIsRole(isRole);
		return (UsersGroup) groups()._universalSave(ctx(), g);
	}

	static void delete(RightsOwner o) {
		// The proxy is chosen by the object's runtime class, so the same call deletes a group or a
		// role.
		CurrentProxyFactory.getProxy(o.getClass())._universalDelete(ctx(), o.getId());
	}

	static User reload(User u) {
		return users()._universalGetCurrentObject(ctx(), u.getId());
	}

	static UsersGroup reload(UsersGroup g) {
		return groups()._universalGetCurrentObject(ctx(), g.getId());
	}

	static List<String> menuOf(User u) {
		List<String> l = new ArrayList<String>();
		WorkPlaceUserLinkWSProxy p = CurrentProxyFactory.getProxy(WorkPlaceUserLink.class);
		// Collects the titles of all workplaces the server gives for the user, which include those
		// linked through the user's groups.
		for (UserWorkPlace w : p.getUserWorkPlaces4User(ctx(), u.getId()))
			l.add(w.getTitle());
		return l;
	}

	// ---- the lists by row name

	static void openUserListAt(String login) throws Exception {
		open(new UserList());
		select(login);
	}

	/** A row as the tests name it: owner name, "user/group" for a link, the title of a workplace link. */
	static String name(Object o) {
		// Link rows are named user/group, workplace links by their workplace title, users by
		// login, and groups or roles by name. Any other row type fails on the RightsOwner cast.
		if (o instanceof UserGroupLink)
			return ((UserGroupLink) o).getUser().getName() + "/" + ((UserGroupLink) o).getGroup().getName();
		if (o instanceof WorkPlaceUserLink)
			return ((WorkPlaceUserLink) o).getWorkPlace().getTitle();
		return o instanceof UserUI ? ((UserUI) o).getName() : ((RightsOwner) o).getName();
	}

	static List<String> names() {
		List<String> l = new ArrayList<String>();
		for (Object o : rows("items"))
			l.add(o == null ? null : name(o));
		return l;
	}

	static Object row(String name) {
		// Null rows are skipped; a missing name fails the test with that name as the message.
		Object o = Pages.row("items", r -> r != null && name.equals(name(r)));
		assertNotNull(name, o);
		return o;
	}

	static void select(String name) throws Exception {
		Pages.select("items", r -> r != null && name.equals(name(r)));
	}

	static void selectAlso(String name) throws Exception {
		final int i = names().indexOf(name);
		// Adds the row to the current selection instead of replacing it, so two groups can be
		// selected for the priority button.
		edt(() -> list("items").getTM().addRowSelectionInterval(i, i));
	}
}
