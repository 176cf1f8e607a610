/*
 * Maps extension, UI and list classes and objects back to their base entity classes by stripping
 * name suffixes. getBaseClassName does the stripping and getBaseClass loads the result.
 * getBaseObject turns a UI object into the base record reloaded from the service by id, and an Ext
 * object into a copy of its superclass. Failures are logged, not thrown.
 */
package ru.raltezo.common.report;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.ws.proxy.UniversalProxy;

public class ReportUtils {
	
	private static Logger logger = Logger.getLogger(ReportUtils.class);
	
	/**
	 * Falls back to the given class when the stripped name cannot be loaded.
	 */
	public static Class<?> getBaseClass(Class<?> clazz) {
		Class<?> res = clazz;
		
		String className = getBaseClassName(clazz.getName());
		
		try {
			res = Class.forName(className);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		return res;
	}
	
	public static String getBaseClassName(Class<?> clazz){
		return getBaseClassName(clazz.getName());
	}

	public static String getBaseClassName(String clazzName){
		String res = clazzName;
		
		String objectClassName = null;
		// Each pass strips one of the suffixes "Ext", "UI" or "List" from the name the pass began
		// with, and the loop stops once a pass changes nothing: "FooExtList" becomes "FooExt",
		// then "Foo", then stays.
		while(!res.equalsIgnoreCase(objectClassName)) {
			objectClassName = res;
			if (objectClassName.endsWith("Ext")) {
				res = objectClassName.substring(0, objectClassName.length() - 3);
			} 
			if (objectClassName.endsWith("UI")) {
				res = objectClassName.substring(0, objectClassName.length() - 2);
			}
			if (objectClassName.endsWith("List")) {
				res = objectClassName.substring(0, objectClassName.length() - 4);
			}
		}
		return res; 
	}

	static String keyPage = "";
	
	public static Object getBaseObject(Object value) {
		Object res = value;
		if (value != null) {
			Class<?> clazz = value.getClass();
			String className = clazz.getName();
			// For a UI object the id is read through the UI class's proxy, then the record of the
			// base class with that id is fetched.
			if (className.endsWith("UI")) {
				UniversalProxy proxy = CurrentProxyFactory.getProxy(clazz);
				Long id = proxy._universalGetId(value);
				
				className = ReportUtils.getBaseClassName(className);
				try {
					clazz = Class.forName(className);
					if (clazz != null) {
						proxy = CurrentProxyFactory.getProxy(clazz);
						res = proxy._universalGetCurrentObject(InitializedVariable.getContext(keyPage), id);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
			// After the UI branch className holds the fully stripped name, so this branch runs
			// only for values whose own class name ends in Ext.
			if (className.endsWith("Ext")) {
				clazz = clazz.getSuperclass();
				try {
	                // The superclass needs an accessible no-argument constructor; if copying fails
	                // after this point, the partly filled instance is what gets returned.
	                res = clazz.newInstance();
	                
	                BeanInfo info = Introspector.getBeanInfo(clazz);
	                for (int i=0; i<info.getPropertyDescriptors().length; i++) {
	                    PropertyDescriptor prop = info.getPropertyDescriptors()[i];
	                    Method readMethod = prop.getReadMethod();
	                    Method writeMethod = prop.getWriteMethod();
	                    if (readMethod != null && writeMethod != null) {
	                        Object propValue = readMethod.invoke(value);
	                        writeMethod.invoke(res, propValue);
	                    }
	                }
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		return res;
	}
}
