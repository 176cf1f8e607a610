/*
 * Shared Swing state and helpers for a tabbed client window: closable tabs tied to bean-viewer
 * flow managers, a status bar of read-only text fields, a per-workplace cache of runtime
 * parameters fetched from a web service, and building a checked invocation context for another
 * connection. Each tab is tracked by a caller-chosen key mapped to its header component, so tab
 * operations find the current index by comparing header components. The factory, tabbedPane and
 * statusPanel fields have no setters here and must be assigned before the tab, status and message
 * methods run.
 */
package ru.raltezo.common.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Authenticator;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ru.raltezo.common.client.application.ChangeUser;
import ru.raltezo.common.utils.MessagesUtils;
import ru.branerix.beanviewer.core.BeanPanel;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.swing.SwingFactory;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.client.ServicesConnection;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.common.BeanCopierGenerator;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.UIModuleParameters;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.User;

/**
 * Общий набор переменных и методов, чтобы не плодить одинаковый код
 * в каждом классе: вкладки, статус бары, системные параметры и подключение к WS.
 */

public class InitializedVariableInTab{
	InvocationContext context = new InvocationContext();
	UIFactory factory;
	User user;
	String connectionName;
	Long workplaceId;
	private UIFactory getFactory() {
		return factory;
	}

	boolean showImmediately = false;
	
	boolean saveImmediately = false;
	Authenticator authenticator = null;
	Proxy proxy = null;
	String appShortName = "vms-ws";

	VMSConnection connections = null;		//текущее значения подключение + идентификатор

	
	///////////////////////////////////////
	//  все настройки для задания имени //
	//////////////////////////////////////	
	String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	///////////////////////////////////////////////////////////
	//  возможно задание параметров по текущему соединению  //
	///////////////////////////////////////////////////////////
	
	public URLConnection getCurrentConnection(URL url){
		// Uses the proxy only when both proxy and authenticator are set. Authenticator.setDefault
		// changes the authenticator for the whole JVM, not just this connection. If opening fails,
		// the stack trace is printed and null is returned.
		URLConnection uCon = null;
		try{
			if (this.proxy!=null && this.authenticator!=null){
				Authenticator.setDefault(this.authenticator);
				uCon = url.openConnection(proxy);
			}
			else uCon = url.openConnection();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return uCon;
	}	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	// получение системных параметров с кэшированием по рабочему месту                     //
	/////////////////////////////////////////////////////////////////////////////////////////
	public HashMap<Long, HashMap<String, String>> runtimeParametersCache = new HashMap<Long, HashMap<String, String>>();
	/**
	 * Drops every cached workplace, so the next runtimeParameters call for any workplace goes back
	 * to the web service.
	 */
	public void clearRuntimeParametersCache() {
		runtimeParametersCache.clear();
	}

	/**
	 * Drops one workplace's entry; a later call for that id refetches it, while other entries stay
	 * cached.
	 */
	public void clearRuntimeParametersCache(Long workplaceId) {
		runtimeParametersCache.remove(workplaceId);
	}

	/**
	 * On a cache miss, fetches the workplace's parameter string through the SystemParameterList
	 * proxy with the shared context, parses it with UIModuleParameters.getInstance and caches the
	 * result under the id. A null parse result reads back as a miss, so that workplace is fetched
	 * again on every call.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public HashMap<String, String> runtimeParameters(Long workplaceId) {

		Object o = runtimeParametersCache.get(workplaceId);
		if(o == null){
			SystemParameterListWSProxy parameterListWSO = CurrentProxyFactory.getProxy(SystemParameterList.class);

			String stParameters = parameterListWSO.getWorkPlaceRuntimeParameters(context, workplaceId);
			o = UIModuleParameters.getInstance(stParameters);
			
			((HashMap) runtimeParametersCache).put(workplaceId, o);
		}
		return (HashMap<String, String>) o;
	}
	
	
	/**
	 * Shows a warning with one OK button; the argument is inserted between the fixed prefix and
	 * suffix, so it names the denied action.
	 */
	public void showNotPrivilegesMessage(String string){
		factory.runMessageEx((new WarningMessage("Внимание", new String[]{"У Вас нет прав на ".concat(string).concat(" документа!")})), new BeanViewerAction[]{new MessageOKButton()});
	}

	/**
	 * Maps each tab key to its header panel (label plus close button), not to the tab's content
	 * panel.
	 */
	HashMap<String,JComponent> tabComponents = new HashMap<String,JComponent>();
	JPanel statusPanel;
	
	/**
	 * Reverse lookup that returns the key whose header is installed on the selected tab, or null
	 * when none matches, for example for a tab added without addTab.
	 */
	public String getCurrentTab(){
		int ind = tabbedPane.getSelectedIndex();
		String keyI = null;
		for(String key: tabComponents.keySet()){			
			if (tabbedPane.getTabComponentAt(ind) != null && tabbedPane.getTabComponentAt(ind).equals(tabComponents.get(key))){
				keyI = key;
				break;
			}
		}
		return keyI;
	}
	
	public String[] getCurrentKeys(){
		return tabComponents.keySet().toArray(new String[0]);
	}
	
	/**
	 * Вызывает beforeDestroy у текущих панелей всех вкладок
	 */
	public void beforeDestroy(){
		// Only panels the factory reports for a key are notified; keys with no current panel are
		// skipped.
		for(String key: tabComponents.keySet()){			
			BeanPanel t = (BeanPanel)factory.getCurrentPanel(key);
			if (t != null) t.beforeDestroy(); 
		}				
	}

	public void beforeApp(){}

	///////////////////
	// tab и их имена//
	///////////////////
	JTabbedPane tabbedPane;	
	/**
	 * Adds the content panel with an empty title and registers a new flow manager under the key,
	 * then selects the new tab. The custom header is then installed at the last index, which
	 * relies on the tab just added still being last. Reusing a key overwrites the map entry, so
	 * the older tab can no longer be found by key.
	 */
	public void addTab(final String key, final String name){		
		
		JPanel mpane = new JPanel(new BorderLayout());
		
		tabbedPane.addTab("", mpane);
		
		factory.setFlowManager(key, new SwingFactory.OnePanelWithNavigatorFlowManager(mpane,factory));

		tabbedPane.setVisible(true);	
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
		
		// Zero insets keep the label and close button tight inside the tab header.
		final JPanel t = new JPanel(new MigLayout("ins 0"));
		t.add(new JLabel(name));
		
		JButton close = new JButton("x");
		close.setSize(10, 10);
		close.setBorderPainted(false);
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The index is searched on each click because closing other tabs shifts positions;
				// the header panel itself identifies this tab.
				int index = -1;

				for (int i = 0; i < tabbedPane.getTabCount(); i++) {
					if (tabbedPane.getTabComponentAt(i).equals(t)) {
						index = i;
						break;
					}
				}

				if (index >= 0) {						
					Boolean f = true;
					// Steps the key's flow backward until backward returns false, unwinding its
					// navigation before the flow manager, map entry and tab are removed.
					while (f)
						f = factory.backward(key);
					factory.removeFlowManager(key);
					tabComponents.remove(key);
					tabbedPane.remove(index);					
					if (tabbedPane.getTabCount() == 0){
						tabbedPane.setVisible(false);
					}
				}
			}
		});
		
		t.add(close);
		
		tabbedPane.setTabComponentAt(tabbedPane.getTabCount()-1, t); 
		tabComponents.put(key, t);
		
	}

	public void setStatusPath(){
		// Shows the selected tab's flow path in the "CurrentPath" status field, or sets that field
		// to an empty string when no key matches the selected tab.
		String key = getCurrentTab();
		if (key!=null){
			String path = factory.getFlowManager(key).getPathComponent();
			addStatus("CurrentPath", path);
		}else addStatus("CurrentPath", "");
	}
	
	public void position(String key){
		int index = -1;

		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getTabComponentAt(i).equals(tabComponents.get(key))) {
				index = i;
				break;
			}
		}

		if (index >= 0) 
			tabbedPane.setSelectedIndex(index);
	}
	
	public void removeAllTabs(){
		// The keys are copied first because the loop removes entries from tabComponents, and
		// iterating its live key set while removing would fail. Unlike the close button, this does
		// not step flows backward before removing their managers.
		Collection<String> keys = new ArrayList<String>(tabComponents.keySet());
		for (String key : keys){
			JComponent t = tabComponents.get(key);
			int index = -1;
			
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				if (tabbedPane.getTabComponentAt(i).equals(t)) {
					index = i;
					break;
				}
			}

			if (index >= 0) {						
				factory.removeFlowManager(key);
				tabComponents.remove(key);
				tabbedPane.remove(index);					
				if (tabbedPane.getTabCount() == 0){
					tabbedPane.setVisible(false);
				}
			}
		}
	}


	//////////////////
	// Статус бары //
	//////////////////
	HashMap<String, JTextField> mapStatus = new HashMap<String, JTextField>();

	public void addStatus(String key, String s) {
		// The first call for a key creates a read-only field and appends it to the status panel
		// with the "growx" constraint. Later calls only replace its text, so field order follows
		// first use.
		if (mapStatus.containsKey(key))
			changeStatus(key, s);
		else {
			JTextField tf = new JTextField();
			tf.setEditable(false);
			statusPanel.add(tf, "growx");			
			tf.setText(s);
			statusPanel.revalidate();			
			mapStatus.put(key, tf);
		}
	}	

	public void removeStatus(String key) {
		// Unknown keys are ignored here, as they are in changeStatus, setFontToStatus and
		// setForegroundToStatus.
		JTextField tf = mapStatus.get(key);
		if (tf != null) {
			statusPanel.remove(tf);
			mapStatus.remove(key);
			statusPanel.revalidate();
		}

	}

	public void changeStatus(String key, String s) {
		JTextField tf = mapStatus.get(key);
		if (tf != null)
			tf.setText(s);
	}

	public void setFontToStatus(String key, Font font) {
		JTextField tf = mapStatus.get(key);
		if (tf != null)
			tf.setFont(font);
	}

	public void setForegroundToStatus(String key, Color fg) {
		JTextField tf = mapStatus.get(key);
		if (tf != null)
			tf.setForeground(fg);
	}
	/////////////////////////////
	// выбор соединения и пользователя
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	
	/////////////////////////////////	
    ////// Подключение к WS /////////
	////////////////////////////////		
	/**
     * Создание контекста
     * Проверка на наличие параметров пользователя
     * 
     * @param user_name имя пользователя
     * @param user_password пароль пользователя
     * @param conn соединения, к котрому происходит подключение
     * @return InvocationContext контекст для соединения c WS
     */
    public InvocationContext checkCreateInvocationContext(String user_name, String user_password, ServicesConnection conn){
    	// Uses an empty system name and suppresses all dialogs.
    	return checkCreateInvocationContext(user_name, user_password, conn, "", false);
    }
    
	/**
     * Создание контекста
     * Проверка на наличие параметров пользователя
     * 
     * @param user_name имя пользователя
     * @param user_password пароль пользователя
     * @param conn соединения, к котрому происходит подключение
     * @param systemName Имя системы используется в диалоге
     * @return InvocationContext контекст для соединения c WS
     */
    public InvocationContext checkCreateInvocationContext(String user_name, String user_password, ServicesConnection conn, String systemName){
    	// Same check with error dialogs shown, naming the system in them.
    	return checkCreateInvocationContext(user_name, user_password, conn, systemName, true);
    }
    
    /**
     * Создание контекста
     * Проверка на наличие параметров пользователя
     * 
     * Присутсвует возможность отменить вывод предупреждения при не корректном заполнении данных
     * 
     * @param user_name имя пользователя
     * @param user_password пароль пользователя
     * @param conn соединения, к котрому происходит подключение
     * @param systemName Имя системы используется в диалоге
     * @param withMessage выводить предупреждение или нет
     * @return InvocationContext контекст для соединения c WS
     */
    public InvocationContext checkCreateInvocationContext(String user_name, String user_password, ServicesConnection conn, String systemName, boolean withMessage){
        String cart_user_password = user_password;
        String cart_user_name = user_name;
        // A null name or password fails at once with null, optionally after an error dialog naming
        // the system.
        if ((cart_user_password == null) || (cart_user_name == null)) {
        	if (withMessage)
        		getFactory().runMessageEx((new ErrorMessage(" Для текущего пользователя не установлены\n системные параметры имени пользователя и пароля\n для подключения к системе '"+systemName+"'.")), new BeanViewerAction[]{new MessageOKButton()});
            return null;
        }
        // Ensures the password ends with "==": "abc" becomes "abc==", while "abc==" is kept as is.
        if (!cart_user_password.endsWith("=="))
            cart_user_password = cart_user_password.concat("==");
        try{
            User user = new User();
            BeanCopierGenerator.getInstance(User.class, false).copy(InitializedVariable.user, user, null);
            String rez = ChangeUser.checkExtUser(cart_user_name, cart_user_password, conn);
            // The check sets the checked user as the session user; the copy puts the current one back.
            this.user = user;
            InitializedVariable.setUser(user);
            // An empty result from checkExtUser means success; any other text is formatted into
            // the error dialog, and null is returned.
            if (!rez.equals("")){
            	if (withMessage)
            		getFactory().runMessageEx((new ErrorMessage("Ошибка входа в систему '"+systemName +"'.", new String[]{MessagesUtils.formatMessage(rez)})), new BeanViewerAction[]{new MessageOKButton()});
            	return null;
            }
            // The new context carries the checked name and padded password plus this machine's
            // name and IP address, leaving the shared context untouched.
            InvocationContext contextCart = new InvocationContext();
            contextCart.setUserName(cart_user_name);
            contextCart.setPassword(cart_user_password);
            contextCart.setInitiator(CommonMethods.getComputerName());
            contextCart.setClientIPAddress(CommonMethods.getIPAdress());
            
            return contextCart;
        }catch (Exception e) {
            // Any exception, including one from a null check result, prints a stack trace and
            // returns null without a dialog.
            e.printStackTrace();
            return null;
        }
    }
}
