/*
 * Sets rights on permission methods and on entity fields through the rights screens as admin, then
 * logs in as a group member to check that a guarded button or field shows or hides to match. setUp
 * saves two groups and a user and puts the user into the first group; tearDown deletes all three
 * and clears the access-right checkers plugged into Settings. The static group, other and member
 * are shared by every test, and rights are never reset between tests, so each test first sets the
 * rights it reads. The helpers that act as the member always log back in as admin in a finally
 * block, so the admin-only proxy calls after them keep working even when a lookup throws.
 */
package ru.raltezo.common.ui.usersgroup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.raltezo.common.Pages;
import ru.raltezo.common.TestServer;
import ru.raltezo.common.core.AccessRightForActionRelease;
import ru.raltezo.common.core.AccessRightRelease;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.entityfieldmeta.EntityFieldMetaRW;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.raltezo.common.ui.permissionmethod.MarkAllMethodListForGroup;
import ru.raltezo.common.ui.permissionmethod.NoMarkAllMethodListForGroup;
import ru.raltezo.common.ui.permissionmethod.PermissionMethodList;
import ru.raltezo.common.ui.permissionmethod.SearchButtonInListMethods;
import ru.raltezo.common.ui.permissionmethod.right.RightsIO;
import ru.raltezo.common.ui.rightsowner.MarkAllNoVisibleFieldAction;
import ru.raltezo.common.ui.usersgroup.ListEntityFieldForGroup;
import ru.raltezo.common.ui.usersgroup.OKCopyRights;
import ru.raltezo.common.ui.usersgroup.OkSaveEntityFieldForGroup;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.Settings;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.list.ListViewer;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.client.soap.proxy.core.SecurityWSProxy;
import ru.branerix.client.soap.proxy.core.UsersGroupWSProxy;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.entities.EntityFieldMeta;
import ru.branerix.ws.objects.core.entities.EntityMeta;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UsersGroup;
import ru.branerix.ws.objects.core.entities.ext.PermissionMethodAvailabilityExt;
import ru.branerix.ws.objects.core.entities.ext.UsersGroupExt;

/**
 * Jobs J18-J21 and J27 as admin, checked from a member's session: a fresh group with one member
 * and a second group, removed at the end.
 */
public class AccessRightsTest {

	/**
	 * The one Swing factory used to build every page here and passed to Pages.login.
	 */
	private static final UIFactory<?> f = (UIFactory<?>) SwingFactory.getInstance();
	/**
	 * group is the member's group; other only receives rights, through import or copy, so tests
	 * can compare it with group.
	 */
	private static UsersGroup group, other;
	private static User member;

	@BeforeClass
	public static void setUp() throws Exception {
		// The server must be up before any login or proxy call below.
		TestServer.start();
		Settings.setXmlPath("/definitions/xml/");
		login("admin", "admin");
		UsersGroupWSProxy gp = CurrentProxyFactory.getProxy(UsersGroup.class);
		// The returned group is kept rather than the built one, because its id is what assignment
		// and deletion use later.
		group = (UsersGroup) gp._universalSave(InitializedVariable.context, newGroup("h8 группа"));
		other = (UsersGroup) gp._universalSave(InitializedVariable.context, newGroup("h8 другая группа"));
		member = Pages.addUser("h8member", User.ACTIVE, "pw");
		// This membership is what lets rights set on group reach the member's session.
		new SecurityWSProxy(CurrentProxyFactory.getCurrentSOAPConnection()).assignUserToUsersGroup(InitializedVariable.context, member.getId(), group.getId());
	}

	@AfterClass
	public static void tearDown() {
		// Deletion runs as admin whichever session the last test left behind.
		login("admin", "admin");
		// Both checkers are unplugged so pages built afterwards get no rights applied.
		Settings.setAccessRight(null);
		Settings.setAccessRightForAction(null);
		CurrentProxyFactory.getProxy(User.class)._universalDelete(InitializedVariable.context, member.getId());
		CurrentProxyFactory.getProxy(UsersGroup.class)._universalDelete(InitializedVariable.context, group.getId());
		CurrentProxyFactory.getProxy(UsersGroup.class)._universalDelete(InitializedVariable.context, other.getId());
	}

	private static UsersGroup newGroup(String name) {
		UsersGroup g = new UsersGroup();
		g.setName(name);
		g.setIsRole(0);
		return g;
	}

	private static void login(String user, String password) {
		// Asserting here stops a test at once on a failed login, instead of later calls failing
		// under the wrong session.
		assertTrue(Pages.login(f, user, password));
	}

	private static BeanPanel<?> page(Object bean, String keyView, ViewerContext parent) {
		return new BeanPanel(f, bean, null, keyView, parent);
	}

	private static ListViewer<?> items(BeanPanel<?> p) {
		// Every list screen used here shows its rows in the property named items, whose viewer is
		// a list.
		return (ListViewer<?>) p.getPresentatorForName("items").getViewer();
	}

	/** Selects the rows whose text holds all the parts. */
	private static ListViewer<?> select(ListViewer<?> lv, String... parts) {
		// A row counts when its text equals one of the parts exactly. For example, select(lv,
		// "PermissionMethodWS.saveLink") picks only the saveLink row of that service, and a part
		// that matches no row is simply skipped.
		List<Integer> rows = new ArrayList<Integer>();
		List<?> all = (List<?>) lv.getValue();
		for (int i = 0; i < all.size(); i++) {
			// Method rows read as "service.method"; any other row is cast to EntityFieldMeta, so a
			// list of another type throws ClassCastException.
			String s = all.get(i) instanceof PermissionMethodAvailability ? ((PermissionMethodAvailability) all.get(i)).getServiceName() + "."
					+ ((PermissionMethodAvailability) all.get(i)).getMethodName() : ((EntityFieldMeta) all.get(i)).getName();
			if (Arrays.asList(parts).contains(s))
				rows.add(i);
		}
		int[] r = new int[rows.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = rows.get(i);
		// The new selection replaces any earlier one; an empty array clears it.
		lv.getTM().setSelectedRows(r);
		return lv;
	}

	private static void run(BeanViewerAction<ViewerContext> a, ListViewer<?> lv) {
		// Binding the action to the list's own viewer context makes it act on the rows just
		// selected.
		a.setContext(lv.getViewerContext());
		a.actionPerformed(null);
	}

	private static BeanViewerAction<?> action(BeanPanel<?> p, Class<?> cls) {
		// Gives the first list action of the asked class, or null. Callers call methods on the
		// result directly, so a missing button fails with NullPointerException.
		for (BeanViewerAction<?> a : items(p).getActions())
			if (cls.isInstance(a))
				return a;
		return null;
	}

	/** "service.method=rights" of the owner's own links, sorted. */
	private static TreeSet<String> methodLinks(RightsOwner owner) {
		// A TreeSet makes two owners compare equal whatever order the server returns links in, and
		// repeated links collapse into one.
		TreeSet<String> r = new TreeSet<String>();
		PermissionMethodWSProxy p = CurrentProxyFactory.getProxy(PermissionMethod.class);
		// Each entry reads like "UsersGroupWS.save=0" for a method switched off for the owner.
		for (PermissionMethodRightsOwnerLink l : p.getPermissionMethodRightsOwnerLink(InitializedVariable.context, owner.getId()))
			r.add(l.getMethod().getServiceName() + "." + l.getMethod().getMethodName() + "=" + l.getRights());
		return r;
	}

	private static void clearMethodLinks(RightsOwner owner) {
		PermissionMethodWSProxy p = CurrentProxyFactory.getProxy(PermissionMethod.class);
		// Links are removed one at a time by method id, leaving the owner with none of its own.
		for (PermissionMethodRightsOwnerLink l : p.getPermissionMethodRightsOwnerLink(InitializedVariable.context, owner.getId()))
			p.removeLink(InitializedVariable.context, owner.getId(), l.getMethod().getId());
	}

	private static void setMethodRights(RightsOwner owner, boolean on, String... methods) {
		BeanPanel<?> p = page(new MethodListForGroup(owner, true), "", null);
		// Mark-all switches the selected methods on for the owner and no-mark-all switches them
		// off, so only the named methods change.
		run(on ? new MarkAllMethodListForGroup() : new NoMarkAllMethodListForGroup(), select(items(p), methods));
	}

	/** As the member: is the button guarded by PermissionMethodWS:saveLink shown on a method list? */
	private static boolean memberSeesSaveLinkButton() {
		login("h8member", "pw");
		// The member's page shows checked buttons only while an action-rights checker is plugged
		// in, so one is set just for this lookup.
		Settings.setAccessRightForAction(new AccessRightForActionRelease(""));
		try {
			// The button is taken from the member's own view of group's method list, so its
			// visibility reflects the member's rights.
			Component b = (Component) action(page(new MethodListForGroup(group, true), "", null), MarkAllMethodListForGroup.class).getComponent();
			return b.isVisible();
		} finally {
			// Runs even when the lookup throws, so no later page sees the checker or the member
			// session.
			Settings.setAccessRightForAction(null);
			login("admin", "admin");
		}
	}

	@Test
	public void groupMethodRightSwitchedOffHidesTheMembersButtonAndBack() {
		// On, off, then on again shows that the button follows the group right both ways.
		setMethodRights(group, true, "PermissionMethodWS.saveLink");
		assertTrue(memberSeesSaveLinkButton());
		setMethodRights(group, false, "PermissionMethodWS.saveLink");
		assertFalse(memberSeesSaveLinkButton());
		setMethodRights(group, true, "PermissionMethodWS.saveLink");
		assertTrue(memberSeesSaveLinkButton());
	}

	@Test
	public void personalMethodRightOutweighsTheGroups() {
		setMethodRights(group, true, "PermissionMethodWS.saveLink");
		BeanPanel<?> personal = page(new MethodListForGroup(member, false), "", null);
		// The member's own link is set off while the group has it on, and the button hides: the
		// personal right wins.
		run(new NoMarkAllMethodListForGroup(), select(items(personal), "PermissionMethodWS.saveLink"));
		assertFalse(memberSeesSaveLinkButton());
		setMethodRights(group, false, "PermissionMethodWS.saveLink");
		// Now the group is off and the personal right is on, and the button shows again.
		run(new MarkAllMethodListForGroup(), select(items(personal), "PermissionMethodWS.saveLink"));
		assertTrue(memberSeesSaveLinkButton());
		// With the personal link gone the member falls back to the group right, which is still
		// off, so the button hides.
		clearMethodLinks(member);
		assertFalse(memberSeesSaveLinkButton());
	}

	@Test
	public void methodFilterReloadsTheOwnersListWithItsCriteria() {
		setMethodRights(group, true, "PermissionMethodWS.saveLink");
		MethodListForGroup list = new MethodListForGroup(group, true);
		BeanPanel<?> p = page(list, "", null);
		// The unfiltered count, later compared with the filtered one.
		int all = list.getItems().size();
		list.getSearchCriteria().setServiceName("permission*");
		// The filter form opens under the list's viewer context, so its OK button reloads that
		// very list.
		BeanPanel<?> filter = page(list.getSearchCriteria(), "owner", items(p).getViewerContext());
		for (BeanViewerAction<PanelContext> a : filter.getActions())
			if (a instanceof SearchButtonInListMethods.SearchOkButtonInListMethods)
				a.actionPerformed(null);
		List<?> shown = (List<?>) items(p).getValue();
		// The filter must leave some rows but strictly fewer than before.
		assertTrue(shown.size() > 0 && shown.size() < all);
		for (Object o : shown) {
			PermissionMethodAvailabilityExt m = (PermissionMethodAvailabilityExt) o;
			assertEquals("PermissionMethodWS", m.getServiceName());
			// Within PermissionMethodWS only saveLink has been switched on for group, so it is the
			// one row with personal 1.
			assertEquals(m.getMethodName().equals("saveLink") ? 1 : 0, m.getPersonal().intValue());
		}
		// An identity check: the reload fills the list's own items object, not a copy.
		assertTrue(shown == list.getItems());
	}

	@Test
	public void methodRightsExportedFromOneOwnerAndImportedIntoAnotherMatch() throws Exception {
		setMethodRights(group, true, "PermissionMethodWS.saveLink", "ReportBirtWS.runReport");
		// One method is switched off so the file carries an off right as well as on rights, which
		// the check on "UsersGroupWS.save=0" relies on.
		setMethodRights(group, false, "UsersGroupWS.save");
		final File file = File.createTempFile("rights", ".txt");
		final JPanel panel = new JPanel();
		Pages.answering(() -> new RightsIO().rights_export(new ArrayList<Object>(Arrays.asList(group)), panel), file);
		// other starts with no links, so after import all of its links come from the file.
		clearMethodLinks(other);
		final MethodListForGroup target = new MethodListForGroup(other, true);
		Pages.answering(() -> new RightsIO().rights_import(new ArrayList<Object>(Arrays.asList(other)), target, panel), file);
		// The temp file is removed before the checks so it does not remain when they fail.
		file.delete();
		assertTrue(methodLinks(group).contains("UsersGroupWS.save=0"));
		assertEquals(methodLinks(group), methodLinks(other));
		// The import also refreshes the target list in place; its runReport row must show
		// available and personal.
		for (PermissionMethodAvailabilityExt m : target.getItems())
			if (m.getMethodName().equals("runReport"))
				assertTrue(m.getAvailable() && m.getPersonal() == 1);
	}

	@Test
	public void copyingRightsGivesTheTargetTheSameLists() {
		setMethodRights(group, true, "PermissionMethodWS.saveLink");
		// other gets a right group lacks, so the two link sets can only be equal after copying if
		// that right is gone from other.
		setMethodRights(other, true, "WorkPlaceWS.save");
		hideField(group, "name");
		CopyRightsOfOwner form = new CopyRightsOfOwner();
		form.setOwner(group);
		form.setToGroup(other);
		BeanPanel<?> p = page(form, "", null);
		OKCopyRights ok = new OKCopyRights();
		// The OK button reads owner and target from the form through the panel context.
		ok.setContext(p.getPanelContext());
		ok.actionPerformed(null);
		assertEquals(methodLinks(group), methodLinks(other));
		assertEquals(fieldRights(group), fieldRights(other));
	}

	private static EntityMeta groupMeta() {
		EntityMetaWSProxy p = CurrentProxyFactory.getProxy(EntityMeta.class);
		// Every entity meta is scanned for the group class; locate then loads that record in full,
		// including its field metas. If none is found the result is null, and fieldsPage fails on
		// it.
		for (Object o : p.getEntityMetaList(InitializedVariable.context, new ru.branerix.ws.objects.core.EntityMetaSearchCriteria()).getObjList())
			if (((EntityMeta) o).getClassName().equals(UsersGroup.class.getName()))
				return p.locate(InitializedVariable.context, ((EntityMeta) o).getId());
		return null;
	}

	/** The owner's field rows of the group class as shown by the field rights screen. */
	private static BeanPanel<?> fieldsPage(RightsOwner owner) {
		EntityMeta meta = groupMeta();
		// The group class's meta is fetched again on every call, so each page reflects the
		// server's current state.
		return page(new ListEntityFieldForGroup(meta.getFieldMetas(), meta, owner), "", null);
	}

	private static void hideField(RightsOwner owner, String field) {
		// Hiding runs the mark-not-visible action over the one selected field row.
		run(new MarkAllNoVisibleFieldAction(), select(items(fieldsPage(owner)), field));
	}

	private static List<String> fieldRights(RightsOwner owner) {
		List<String> r = new ArrayList<String>();
		for (EntityFieldMetaRW f : ((ListEntityFieldForGroup) fieldsPage(owner).getObject()).getItems())
			r.add(f.getName() + ":" + f.getVisible() + f.getReadonly());
		return r;
	}

	/** As the member: the presentation of a field of a group's form, null when it is hidden. */
	private static Component memberGroupFormField(String field) {
		login("h8member", "pw");
		// As with buttons, field rights apply to the member's page only while a field-rights
		// checker is plugged in.
		Settings.setAccessRight(new AccessRightRelease(""));
		try {
			UsersGroupExt g = new UsersGroupExt();
			g.setName("x");
			// A field hidden by rights stays in the page but is set invisible, which this turns
			// into null.
			Component c = (Component) page(g, "", null).getPresentatorForName(field).getViewer().getComponent(false, false);
			return c.isVisible() ? c : null;
		} finally {
			Settings.setAccessRight(null);
			login("admin", "admin");
		}
	}

	@Test
	public void fieldHiddenForTheGroupLeavesTheMembersFormAndPersonalRightOutweighsIt() {
		hideField(group, "name");
		// Hidden for the group, the field is gone from the member's form.
		assertEquals(null, memberGroupFormField("name"));
		BeanPanel<?> personal = fieldsPage(member);
		ListViewer<?> lv = select(items(personal), "name");
		EntityFieldMetaRW row = (EntityFieldMetaRW) lv.getSelectedItems().get(0);
		// Before any personal change, the member's own row for the field shows it not visible.
		assertEquals(0, row.getVisible().intValue());
		// The form below is opened as an edit of the selected row; the contains check after saving
		// shows the row stays in the list.
		lv.getViewerContext().setActionID(ru.branerix.beanviewer.viewer.list.ActionID.EDIT);
		BeanPanel<?> form = page(row, "", lv.getViewerContext());
		// The personal right is made visible through the form's viewer, as a user would set it.
		form.getPresentatorForName("visible").getViewer().setValue(1);
		OkSaveEntityFieldForGroup ok = new OkSaveEntityFieldForGroup();
		ok.setContext(form.getPanelContext());
		ok.actionPerformed(null);
		assertTrue(((List<?>) lv.getValue()).contains(row));
		Component name = memberGroupFormField("name");
		assertNotNull(name);
		// The field shows again, but as read-only text.
		assertFalse(((javax.swing.text.JTextComponent) name).isEditable());
	}

	@Test
	public void methodCatalogueListsAndFiltersTheMethods() {
		PermissionMethodList catalogue = new PermissionMethodList();
		// Size before filtering, so the filtered list can be shown to be smaller.
		int all = catalogue.getItems().size();
		PermissionMethodSearchCriteria sc = (PermissionMethodSearchCriteria) ((ObjectUIList<?>) catalogue.getItems()).getSearchCriteria();
		// The criteria object belongs to the list, so setting the mask here changes what
		// compromateAllData reloads.
		sc.setMethodName("save*");
		((ObjectUIList<?>) catalogue.getItems()).compromateAllData();
		assertTrue(all > catalogue.getItems().size() && catalogue.getItems().size() > 0);
		for (PermissionMethod m : catalogue.getItems())
			assertTrue(m.getMethodName().startsWith("save"));
	}
}
