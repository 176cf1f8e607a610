/*
 * Builds a tree of workplace menus from web-service data and creates the actions that open each
 * workplace's application. The constructor loads every workplace when no user id is given, or only
 * that user's workplaces otherwise. It sorts the top level by order index and walks the sub-items
 * recursively: items with a module become menu actions, and items without one become nested
 * submenus. As it goes, it refills the static IMenu.actions list with one BeanViewerAction per
 * module item and, for a user menu, stores each action in maps by workplace id for getAction.
 * createBA builds the action that decides at click time how the application opens.
 */
package ru.raltezo.common.ui.menu;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.core.ApplicationHelper;
import ru.raltezo.common.core.CommonObjectWithKey;
import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.ExceptionInConstructor;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ViewForClass;
import ru.branerix.beanviewer.classes.ViewWithKey;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.dialog.DummyButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.beanviewer.viewer.menu.Action;
import ru.branerix.beanviewer.viewer.menu.IMenu;
import ru.branerix.client.soap.proxy.core.WorkPlaceUserLinkWSProxy;
import ru.branerix.client.soap.proxy.core.WorkPlaceWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.UserWorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlace;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;

public class ReadUserMenu {

	/**
	 * Invocation context passed to every web-service call made while building the menu.
	 */
	private InvocationContext ctx;
	private IMenu menu;
	/**
	 * True when the constructor got a null user id; it selects the service to call and how actions
	 * are named and wired.
	 */
	private Boolean allMenu;

	// по коду пункта меню ищем BeanViewerAction, на который будем переходить
	private Map<Long, BeanViewerAction> maps = new HashMap<Long, BeanViewerAction>();

	/**
	 * Returns null for unknown ids, and for every id when the full menu was built, because maps is
	 * filled only in the user-menu branch.
	 */
	public BeanViewerAction getAction(Long id) {
		return maps.get(id);
	}

	// if userId == null - то полное меню
	// else - меню для пользователя
	public ReadUserMenu(InvocationContext ctx, Long userId, String keyPage) {
		this.ctx = ctx;
		allMenu = (userId == null);
		createMenu(userId, keyPage);
	}

	private void createMenu(Long userId, String keyPage) {
		// The action list is static and shared, so it is emptied first; otherwise entries from a
		// previously built menu would remain next to the new ones.
		IMenu.actions.clear();
		menu = WorkPlaceMenu.createSubmenu("РМ", 0L);
		UserWorkPlace[] userWP;
		if (allMenu) {
			WorkPlaceWSProxy linkWSProxy = (WorkPlaceWSProxy) CurrentProxyFactory
					.getProxy(WorkPlace.class, keyPage);
			userWP = linkWSProxy.getWorkPlaces(ctx);
		} else {
			WorkPlaceUserLinkWSProxy linkWSProxy = (WorkPlaceUserLinkWSProxy) CurrentProxyFactory
					.getProxy(WorkPlaceUserLink.class, keyPage);
			userWP = linkWSProxy.getUserWorkPlaces4User(ctx, userId);
		}
		// Only the top-level array is reordered here; sub-items are taken in the order the service
		// returned them.
		userWP = sortByOrderIndex(userWP);
		List<IMenu> subMenu = new ArrayList<IMenu>(userWP.length);
		for (int i = 0; i < userWP.length; i++) {
			UserWorkPlace uwp = userWP[i];
			IMenu smenu = createSubMenu(uwp, keyPage);
			subMenu.add(smenu);
		}
		menu.setSubmenus(subMenu);
	}

	/**
	 * Null order indexes are overwritten with 0 on the objects themselves, so the comparator never
	 * meets a null; for example indexes 3, null, 1 become 3, 0, 1 and sort as 0, 1, 3.
	 */
	private UserWorkPlace[] sortByOrderIndex(UserWorkPlace[] userWP) {
		List<UserWorkPlace> list = new ArrayList<UserWorkPlace>();
		for (int i = 0; i < userWP.length; i++) {
			UserWorkPlace wp = userWP[i];
			if (wp.getOrderIndex() == null)
				wp.setOrderIndex(0);
			list.add(wp);
		}
		Collections.sort(list, compareWorkPlace());
		return list.toArray(new UserWorkPlace[list.size()]);
	}

	private Comparator<UserWorkPlace> compareWorkPlace() {
		return new Comparator<UserWorkPlace>() {
			public int compare(UserWorkPlace o1, UserWorkPlace o2) {
				return o1.getOrderIndex().compareTo(o2.getOrderIndex());
			}
		};
	}

	/**
	 * Returns a submenu whose actions are the module sub-items and whose submenus are the
	 * module-less sub-items, built by calling itself.
	 */
	private IMenu createSubMenu(UserWorkPlace uwp, String keyPage) {
		// Gives actions the orders 100, 200, 300 and so on in array order, ignoring the sub-items'
		// own order indexes; each nested call restarts at 0.
		int idd = 0;
		IMenu sm = WorkPlaceMenu.createSubmenu(uwp.getTitle(), uwp.getDbId());
		sm.setName(uwp.getTitle());
		sm.setOrder(uwp.getOrderIndex());
		List<Action> actions = new ArrayList<Action>();
		BeanViewerAction bva;
		List<IMenu> subMenu = new ArrayList<IMenu>();
		if (uwp.getSubItems() != null)
			// если в массиве подэлементов
			for (int i = 0; i < uwp.getSubItems().length; i++) {
				UserWorkPlace uwps = uwp.getSubItems()[i];
				if (uwps.getModule() != null) {
					// здесь подменю является приложением
					Action action = new Action();
					action.setOneWindow(uwps.getOneWindow());
					action.setSeparateWindow(uwps.getSeparateWindow());
					action.setCopyName2Panel(uwps.getCopyName2Panel());
					// In the full menu the tag carries the dbId, which ReportSetupButton later
					// uses to load the workplace. In the user menu the name is the module name
					// plus dbId, the same form createBA gives its action, e.g. module Orders with
					// dbId 42 gives Orders42.
					if (allMenu) {
						action.setName(uwps.getModule().getName());
						action.setTag(uwps.getDbId());
					} else
						action.setName(uwps.getModule().getName() + uwps.getDbId());
					action.setTitle(uwps.getTitle());
					idd += 100;
					action.setOrder(idd);
					if (uwps.getTitle().trim().equals("---")) {
						action.setDivider(true);
						bva = createBA("---", uwps.getDbId().longValue(), "", 0, 0, keyPage, 0);
						// в список в общем меню добавим только !
						IMenu.actions.add(bva);
					} else if (allMenu) {
						// меню подключено ко всем пользователям - только для
						// выделения
						bva = new BeanViewerAction() {
							@Override
							public void actionPerformed(Object message) {
							}
						};
						bva.setName(uwps.getModule().getName());
						IMenu.actions.add(bva);
					} else {
						/*
						 * создаем анонимный action завязанный на наше
						 * приложение
						 */
						bva = createBA(uwps.getModule().getName(),
								uwps.getDbId().longValue(), uwps.getTitle(),
								uwps.getSeparateWindow(), uwps.getOneWindow(),
								keyPage, uwps.getCopyName2Panel());
						/*
						 * поместим в maps rm->bva для getAction
						 */
						maps.put(uwps.getWorkPlaceId(), bva);
						IMenu.actions.add(bva);
					}
					actions.add(action);
				} else {
					// здесь уже submenu ( рекурсия)
					IMenu smenu = createSubMenu(uwps, keyPage);
					subMenu.add(smenu);
				}
			}
		sm.setActions(actions);
		sm.setSubmenus(subMenu);
		return sm;
	}

	/**
	 * Returns an action named name plus id whose click handler looks up the application registered
	 * under name. It then either delegates to it, opens it in a separate window, replaces every
	 * open window with it, or opens it as a tab keyed inside keyPage.
	 */
	public static BeanViewerAction createBA(String name, final Long id,
			final String title, final Integer separateWindow,
			final Integer oneWindow, final String keyPage, final Integer copyName2Panel) {
		BeanViewerAction bva = new BeanViewerAction() {
			@Override
			public void actionPerformed(Object message) {
				// The application class is resolved when the action runs, not when the menu is
				// built, so the name only needs to be registered by the time of the click.
				ViewForClass vClass = ApplicationHelper.appList.get(name);
				if (BeanViewerAction.class.isAssignableFrom(vClass.getClazz())) {
					// BeanViewerAction
					try {
						BeanViewerAction b = (BeanViewerAction) vClass
								.getClazz().newInstance();
						if (b instanceof BeanViewerActionMenu) {
							((BeanViewerActionMenu) b).setWorkplaceId(id);
						}
						b.actionPerformed(message);
					} catch (Exception e1) {
						// Exceptions of type ExceptionInConstructor are dropped silently; every
						// other exception goes to the error handler, and the same rule is repeated
						// in each branch.
						if (!(e1 instanceof ExceptionInConstructor))
							ErrorHandler.error(e1);
					}
				} else if (separateWindow != null && separateWindow == 1) {
					/*
					 * новое окно
					 */
					Class<?> clazz = vClass.getClazz();
					try {
						// The window key is the id alone, e.g. id 15 gives 15, and the same key is
						// used for the workplace id, the view key and the factory lookup below.
						String key = id.toString();
						InitializedVariable.setWorkplaceId(id, key);
						Object obj = null;
						// Classes extending CommonObjectWithKey are built with the page key
						// string; all others need a no-argument constructor.
						if (CommonObjectWithKey.class.isAssignableFrom(clazz))
							obj = clazz.getConstructor(String.class)
									.newInstance(keyPage);
						else
							obj = clazz.newInstance();
						if (obj instanceof ViewWithKey)
							((ViewWithKey) obj).setKey(key);
						ViewerContext vc = new ViewerContext();
						vc.setKeyPage(key);
						BeanViewerAction bva = null;
						// When copyName2Panel is 1, a no-op action whose name is the title is
						// passed to newWindow; otherwise null is passed.
						if (copyName2Panel != null && copyName2Panel == 1)
							bva = new BeanViewerAction() {
								@Override
								public String getName() {
									return title;
								}

								@Override
								public void actionPerformed(Object message) {
								}
							};
						InitializedVariable.getFactory(key).newWindow(clazz,
								clazz, obj, vc, vClass.getKeyView(),key,
								(oneWindow != null && oneWindow == 1), bva);
					} catch (Exception e1) {
						if (!(e1 instanceof ExceptionInConstructor))
							ErrorHandler.error(e1);
					}
				} else if (!InitializedVariable.manyTabs) {
					// будем удалять все окна
					DummyButton ok = new DummyButton("Да, сменить") {
						@Override
						public void actionPerformed(Object message) {
							ViewForClass vClass = ApplicationHelper.appList.get(name);
							InitializedVariable.setWorkplaceId(id, "");
							Class<?> clazz = vClass.getClazz();
							Object obj = null;
							try {
								obj = clazz.newInstance();

								/*
								 * УДАЛИМ ВВЕРХУ ВООБЩЕ ВСЕ ОКНА
								 */
								Boolean f = true;
								// backward is called until it returns false, closing every window
								// stacked above the root before the new page is shown.
								while (f) {
									f = InitializedVariable.getFactory("")
											.backward();
								}

								// не вызываем newWindow, вызываем newPage
								InitializedVariable.getFactory("").newPage(clazz, clazz, obj, null, vClass.getKeyView());
							} catch (Exception e1) {
								if (!(e1 instanceof ExceptionInConstructor))
									ErrorHandler.error(e1);
							}

						}
					};
					// Confirmation is asked only when the root factory is not at its root page;
					// otherwise the switch runs at once.
					if (!InitializedVariable.getFactory("").isRoot()) {
						InitializedVariable
								.getFactory("")
								.runMessageEx(
										new WarningMessage(
												"Возможно есть несохраненные документы.\nСменить рабочее место?"),
										new BeanViewerAction[] {
												ok,
												new DummyButton(
														"Нет, продолжить") });
					} else {
						ok.actionPerformed(null);
					}
				} else {
					/*
					 * PANELL
					 */
					Class<?> clazz = vClass.getClazz();
					try {
						// The tab key is keyPage followed by id, e.g. main and 15 give main15; it
						// is the same on each click, so a second click finds the existing flow
						// manager and only positions on the tab.
						String key = keyPage + id.toString();
						// добавление в динамический package
						InitializedVariable.addKP(keyPage, key);
						// для родительского package в фабрике получим по
						// новому ключу eventFlow - здесь есть есть этот
						// элемент - для него потом получим панели
						if (InitializedVariable.getFactory(keyPage)
								.getFlowManager(key) == null) {

							// Reached only the first time this tab is opened in keyPage.
							InitializedVariable.setWorkplaceId(id, keyPage);
							Object obj = null;
							if (CommonObjectWithKey.class.isAssignableFrom(clazz))
								obj = clazz.getConstructor(String.class)
										.newInstance(keyPage);
							else
								obj = clazz.newInstance();
							if (obj instanceof ViewWithKey)
								((ViewWithKey) obj).setKey(key);
							// The tab is registered under its key before the page is created in
							// the parent factory, and the panel is then fetched by the same key.
							InitializedVariable.addTab(key, title, keyPage);
							ViewerContext vc = new ViewerContext();
							vc.setKeyPage(key);
							/*
							 * создадим в базовом пакете, только новый элемент
							 */
							InitializedVariable.getFactory(keyPage).newPage(
									clazz, clazz, obj, vc, vClass.getKeyView(), key);
							BeanPanel panel = (BeanPanel) InitializedVariable.getFactory(
									keyPage).getCurrentPanel(key);
							// The new panel's context is cut off from any parent context.
							panel.getPanelContext().setParentContext(null);
							if (copyName2Panel != null && copyName2Panel == 1) {
								panel.setTitle(title);
							}
						} else
							/*
							 * если данный пакет карандашом уже есть просто
							 * встанем на него в базовом пакете
							 */
							InitializedVariable.position(key, keyPage);
					} catch (Exception e1) {
						if (!(e1 instanceof ExceptionInConstructor))
							ErrorHandler.error(e1);
					}
				}
			}
		};
		// Same name form as the user-menu Action, so a menu entry and its action share a name.
		bva.setName(name + id);
		return bva;
	}

	public IMenu getMenu() {
		return menu;
	}

}
