/*
 * Static registry of proxy factories and the current SOAP connection. Lookups ask factories in the
 * order they were added and return the first non-null answer, printing and skipping any factory
 * that throws, so the order of add calls decides which factory serves a class.
 */
package ru.raltezo.common.core;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import ru.branerix.client.ServicesConnection;
import ru.branerix.ws.proxy.UniversalProxy;
import ru.branerix.ws.proxy.WSProxyFactory;

/**
 * 
 * Класс, содержащий все Proxy фабрики
 * 
 *
 */
public class CurrentProxyFactory {
		
	/**
	 * Общий список прокси
	 */
	static List<WSProxyFactory> listClassProxy = new LinkedList<WSProxyFactory>();
	
	private static ServicesConnection currentSOAPConnection;
	
	private static HashMap<String,List<WSProxyFactory>> mapListClassProxy = new HashMap<String,List<WSProxyFactory>>();
	
	/**
	 * Only the general list is emptied; factories added under a key stay registered.
	 */
	public static void clear(){
		listClassProxy.clear();
	}
	
	/**
	 * 
	 * @param factory - Класс фабрики по генерации прокси класса и класс прокси
	 */
	public static void add(WSProxyFactory factory){
		listClassProxy.add(factory);
	}
	
	public static void add(WSProxyFactory factory,String key){
		// The list for a key is created on first use, so several factories can share one key.
		List<WSProxyFactory> l = mapListClassProxy.get(key);
		if ( l == null ) {
			l = new LinkedList<WSProxyFactory>();
			mapListClassProxy.put(key, l);
		}
		l.add(factory);
	}
	
	@SuppressWarnings("unchecked")
	public static <P extends UniversalProxy> P getProxy(Class clazz){
		
		P proxy = null;
		for (int i = 0; i < listClassProxy.size(); i ++ ){
			WSProxyFactory pfClass = listClassProxy.get(i);
			try{
				proxy = (P) pfClass.getProxy( clazz );
				if (proxy == null)
					continue;
				return proxy;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Null when no factory gives a proxy for the class.
		return proxy;
	}
	

	public static UniversalProxy getProxy(Class clazz,String key){
		
		UniversalProxy proxy = null;
		
	
		// Factories registered under the key are tried first; if the key is unknown or none of
		// them gives a proxy, the general list is searched the same way.
		List<WSProxyFactory> l = mapListClassProxy.get(key);
		
		if ( l!= null ){
			for (int i = 0; i < l.size(); i ++ ){
				WSProxyFactory pfClass = l.get(i);
				try{
					proxy = pfClass.getProxy( clazz );
					if (proxy == null)
						continue;
					return proxy;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	
		
		for (int i = 0; i < listClassProxy.size(); i ++ ){
			WSProxyFactory pfClass = listClassProxy.get(i);
			try{
				proxy = pfClass.getProxy( clazz );
				if (proxy == null)
					continue;
				return proxy;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return proxy;
	}
	

	/**
	 * 
	 * Получить Entity класс по классу proxy
	 * @param proxyClass
	 * @return
	 */
	public static Class<?> getEntity(Class<?> proxyClass){
		
		Class<?> clazz = null;
		
		for (int i = 0; i < listClassProxy.size(); i ++ ){
			WSProxyFactory pfClass = listClassProxy.get(i);
			try{
				clazz = pfClass.getEntity( proxyClass );
				if (clazz == null)
					continue;
				return clazz;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return clazz;
	}

	/**
	 * Held statically for all callers, for example when the action access check builds its
	 * security proxy; null until set.
	 */
	public static void setCurrentSOAPConnection(ServicesConnection connection){
		CurrentProxyFactory.currentSOAPConnection = connection;
	}

	public static ServicesConnection getCurrentSOAPConnection(){
		return CurrentProxyFactory.currentSOAPConnection;
	}
	

}
