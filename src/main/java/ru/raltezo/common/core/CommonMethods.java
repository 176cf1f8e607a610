/*
 * Static client helpers: computer name and IP address, reflective calls of public no-argument
 * methods, a display string for an object, mapping of a UI class to its entities class, and lookup
 * of a directory record by code. The display string is built by a chain of getSimplePropValue
 * calls, each tried only when the previous one gave null.
 */
package ru.raltezo.common.core;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.log4j.Logger;

import ru.branerix.ws.objects.SearchResultList;
import ru.branerix.ws.objects.core.DirectoriesSearchCriteria;
import ru.branerix.ws.objects.core.entities.Directories;
import ru.branerix.ws.proxy.UniversalListProxy;

public class CommonMethods {
	private static Logger logger = Logger.getLogger(CommonMethods.class);
	public static String getComputerName() {
        Map<String, String> spi = System.getenv();
        // When COMPUTERNAME is not set, the placeholder below is returned instead of null.
        String name = spi.get("COMPUTERNAME");
        if ( name == null ) {
            name = "<Неизвестное имя компьютера>";
        }
        return name;
	}

	public static String getIPAdress(){
		String rez = "";
		InetAddress host = null;
		// If the local host cannot be resolved, the failure is logged at debug level and an empty
		// string is returned.
		try {
			host = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
		    logger.debug("Не смог вычислить IP-адрес");
		}
		if (host != null){
			rez = host.getHostAddress();	
		}
		return rez;
	}	
	/**
	 * 
	 * Универсальное вычисление свойства
	 * 
	 * @param obj
	 * @param methodName
	 * @return
	 */
	public static Object getSimplePropValue( final Object obj, final String methodName){
		Object res = null;
		// Any failure, such as a null obj, a missing or non-public method or an exception thrown
		// by the call, is swallowed and gives null.
		try {
			final Method mtd = obj.getClass().getMethod(methodName);
			res = mtd.invoke(obj);
		} catch (final Exception e) {
		}
		return res;
	}

	/**
	 * 
	 * Вычисление текстового представления объекта
	 */
	public static String calculateDescriptionOfObject(final Object obj){

		Object objToString =null;
		// Directories show as code(description): code A1 and description Main give A1(Main), and a
		// null part becomes empty, giving A1().
		if (obj instanceof Directories ) {
			final Object objCode = getSimplePropValue(obj,"getCode");
			final Object objDesc = getSimplePropValue(obj,"getDescription");
			objToString = new StringBuilder().append(	objCode != null ?  (String)objCode:"")
					.append("(")
					.append(objDesc != null ? (String)objDesc:"")
					.append(")").toString();
		}

		if ( objToString == null &&  ((obj.getClass().getName().indexOf (".ext.")> -1 )||(obj.getClass().getName().indexOf ("UI")> -1 ))) {

			objToString =  getSimplePropValue(obj,"toString");
		}
		if ( objToString == null  ) {

			objToString =  getSimplePropValue(obj,"getName");
		}
		if (objToString != null) {
			return (String)objToString;
		}  else {
			return "<нет отображения>";
		}		  
	}

	/**
	 * 
	 * Подмена классов UI на entity-классы
	 * 
	 * @param valueClass
	 * @return
	 */
	public static Class toSourceClass(final Class valueClass){
		
		Class rezult=valueClass;
		String className= valueClass.getName().trim() ;
		
		// Example: a.b.PersonUI is cut to a.b.Person and rebuilt as a.b.entities.Person; if that
		// class cannot be loaded, the input class is returned.
		if ( className.indexOf("UI") > 0) {
			className = className.substring(0,className.indexOf("UI")) ;
		}	 
		className= className.substring(0,className.lastIndexOf(".") + 1).concat("entities.").concat(className.substring(className.lastIndexOf(".") + 1));
		try {
			rezult = Class.forName(className);
		} catch (final Exception e ) {		    
		}
		return rezult;
	}	
	
	/**
	 * Проверка, существует ли запись справочника с соответствующим кодом
	 * @param code
	 * @param proxy
	 * @param keyPage
	 * @return
	 */
	public static Directories  checkDirectories( final String code ,  final UniversalListProxy proxy, final String keyPage   ) {
		
		final DirectoriesSearchCriteria sc = new DirectoriesSearchCriteria();  
		// The code is sent as it is, so only a record with this code matches, not one whose code
		// contains it.
		sc.setCode( code );
		
		// Only the first match is returned, or null when the result list is null or empty.
		final SearchResultList sr = proxy._universalLoadList(InitializedVariable.getContext( keyPage ), sc);
		
		return  ( sr.getObjList() == null || sr.getObjList().length == 0 )
				? null 
				: (Directories) sr.getObjList()[0];
			    			
	}
	
}
