/*
 * Keeps session-wide client state in public static fields that every caller reads and may
 * reassign. A static block registers the core proxy factory and selects the SOAP connection for
 * appShortName the first time the class is used. Methods that take a keyPage mostly ignore it:
 * page() copies the current statics into one shared InitializedVariableInTab and delegates to it.
 * Workplace ids are the exception, stored per page and resolved through the tab-to-page links that
 * addKP records, falling back to the global workplaceId.
 */
package ru.raltezo.common.core;

import java.net.Authenticator;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.client.ServicesConnection;
import ru.branerix.client.soap.proxy.core.CoreWSProxyFactory;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.User;

/**
 * Общее состояние сеанса: контекст, пользователь, фабрика UI, рабочее место,
 * настройки прокси, вкладки и статус бар главного окна.
 * Методы с keyPage работают со страницей главного окна (InitializedVariableInTab).
 */
public class InitializedVariable {

	/**
	 * Created when the class loads; getContext returns this one instance for every keyPage unless
	 * the field is reassigned.
	 */
	public static InvocationContext context = new InvocationContext();
	public static UIFactory factory;
	public static User user;
	public static Long workplaceId;
	public static String connectionName;
	public static String appShortName = "vms-ws";
	public static boolean showImmediately = false;
	public static boolean manyTabs = false;
	public static JTabbedPane tabbedPane;
	public static JPanel statusPanel;
	public static Proxy proxy = null;
	public static Authenticator authenticator = null;

	/** рабочие места по ключу страницы */
	private static HashMap<String, Long> workplaces = new HashMap<String, Long>();
	/** ключ вкладки -> ключ страницы, в которой она открыта */
	private static HashMap<String, String> keyPages = new HashMap<String, String>();

	/**
	 * A single page object serves every keyPage, so each call to page() overwrites its fields
	 * before use.
	 */
	private static InitializedVariableInTab mainPage = new InitializedVariableInTab();

	static {
		// фабрика прокси и текущее подключение нужны до построения формы входа
		CurrentProxyFactory.add(new CoreWSProxyFactory());
		// Static initializers run in textual order, so appShortName is already assigned when this
		// line reads it.
		CurrentProxyFactory.setCurrentSOAPConnection(ServicesConnection.getConnection(appShortName));
	}

	/**
	 * Страница главного окна с актуальными значениями общих полей.
	 */
	private static InitializedVariableInTab page(String keyPage) {
		// Copied on every call so the page sees any reassignment of the public statics made since
		// the last call.
		mainPage.context = context;
		mainPage.factory = factory;
		mainPage.user = user;
		mainPage.workplaceId = workplaceId;
		mainPage.connectionName = connectionName;
		mainPage.tabbedPane = tabbedPane;
		mainPage.statusPanel = statusPanel;
		mainPage.proxy = proxy;
		mainPage.authenticator = authenticator;
		return mainPage;
	}

	public static InvocationContext getContext(String keyPage) {
		return context;
	}

	public static UIFactory getFactory(String keyPage) {
		return factory;
	}

	public static void setFactory(UIFactory f) {
		factory = f;
	}

	public static void setUser(User u) {
		user = u;
	}

	public static String getConnectionName() {
		return connectionName;
	}

	public static void setConnectionName(String name) {
		connectionName = name;
	}

	public static void setWorkplaceId(Long id, String keyPage) {
		// A null or empty key sets the session default; any other key gets its own entry,
		// replacing an earlier one for that key.
		if (keyPage == null || keyPage.equals(""))
			workplaceId = id;
		else
			workplaces.put(keyPage, id);
	}

	/**
	 * Рабочее место страницы; для вкладки ищется по ключу родительской страницы.
	 */
	public static Long getWorkplaceId(String keyPage) {
		String key = keyPage;
		// Walks from the tab to its parent pages: after addKP("P", "T") and setWorkplaceId(5L,
		// "P"), getWorkplaceId("T") misses "T", moves to "P" and returns 5. The walk stops only on
		// a hit, a null or an empty key, so the links must not form a cycle among keys that have
		// no workplace.
		while (key != null && !key.equals("")) {
			if (workplaces.containsKey(key))
				return workplaces.get(key);
			key = keyPages.get(key);
		}
		return workplaceId;
	}

	public static void addKP(String keyPage, String key) {
		// A key equal to its page key is never linked to itself, which keeps one-step cycles out
		// of the parent walk; key must not be null.
		if (!key.equals(keyPage))
			keyPages.put(key, keyPage);
	}

	public static HashMap<String, String> runtimeParameters(Long workplaceId) {
		// Uses an empty keyPage, so the result does not depend on any page.
		return page("").runtimeParameters(workplaceId);
	}

	public static void clearRuntimeParametersCache(String keyPage) {
		page(keyPage).clearRuntimeParametersCache();
	}

	public static URLConnection getCurrentConnection(URL url) {
		return page("").getCurrentConnection(url);
	}

	public static void beforeDestroy() {
		page("").beforeDestroy();
	}

	public static void beforeApp() {
		page("").beforeApp();
	}

	public static void setStatusPath(String keyPage) {
		page(keyPage).setStatusPath();
	}

	public static void removeAllTabs(String keyPage) {
		page(keyPage).removeAllTabs();
	}

	public static void addTab(String key, String title, String keyPage) {
		page(keyPage).addTab(key, title);
	}

	public static void position(String key, String keyPage) {
		page(keyPage).position(key);
	}
}
