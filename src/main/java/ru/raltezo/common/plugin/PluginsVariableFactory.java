/*
 * Registry that maps integer variable type codes 1 to 6 to PluginsVariable descriptors. Each
 * descriptor holds a title, a viewer class, UI and field properties, validators, a content class
 * and an optional converter class. The static block fills the registry when the class loads. The
 * conversion methods look up a descriptor, create its converter by reflection, pass it any
 * "format=" UI property, and return "" in place of a null result.
 */
package ru.raltezo.common.plugin;

import java.util.Date;
import java.util.HashMap;

import ru.raltezo.common.ui.BooleanFRCViewer;
import ru.branerix.beanviewer.core.DefaultViewer;
import ru.branerix.beanviewer.viewer.simple.date.DateWithButton;
import ru.branerix.beanviewer.viewer.simple.date.DateWithoutButton;
import ru.branerix.ws.objects.core.entities.IntegrationTuningVar;

public class PluginsVariableFactory {
	/**
	 * Public and mutable. add with an existing code replaces that entry.
	 */
	public static HashMap<Integer, PluginsVariable> varList = new HashMap<Integer, PluginsVariable>();
	public static final Integer DateVar = 1;
	public static final Integer BooleanVar = 2;
	public static final Integer StringVar = 3;
	public static final Integer IntegerVar = 4;
	public static final Integer MonthYear = 5;
	public static final Integer DateTimeVar = 6;

	static {
		// The DateVar converter receives no format from here, since this overload leaves
		// propertiesUI null.
		add(DateVar, "Дата", DateWithButton.class, Date.class, 
				new String[]{"Неопределенное значение:Дата должна быть установлена:IsNull"}, DateToStringFormat.class);
		add(BooleanVar, "Да/Нет", BooleanFRCViewer.class, Boolean.class, BooleanToString.class);
		// StringVar has no converter, so its values are returned by a plain cast.
		add(StringVar, "Строковая константа", DefaultViewer.class, String.class, new String[]{"Неопределенное значение:Константа должна быть установлена:IsNull"}, null);
		add(IntegerVar, "Числовая константа", DefaultViewer.class, Integer.class, new String[]{"Неопределенное значение:Константа должна быть установлена:IsNull"}, IntegerToStringFormat.class);
        // The only format source for MonthYear: the conversion methods pass "MMMM yyyy" to the
        // converter.
        add(MonthYear, "Период", DateWithButton.class, 
        		new String[]{"format=MMMM yyyy"}, null, new String[]{"Неопределенное значение:Константа должна быть установлена:IsNull"}, 
        		java.util.Date.class, DateToStringFormat.class);
        add(DateTimeVar, "Дата и время", DateWithoutButton.class, 
        		new String[]{"format=dd.MM.yyyy HH:mm:ss"}, null, new String[]{"Неопределенное значение:Константа должна быть установлена:IsNull"}, 
        		java.util.Date.class, DateToStringFormat.class);
	}
	
	/**
	 * Despite its name, this calls the converter's toScreenString; valueToString calls
	 * toViewString. type must be registered, or the lookup returns null and the call throws
	 * NullPointerException.
	 */
	public static String valueToViewString(Integer type, Object val) {
		Class<?> valToString = varList.get(type).getValueToString(); 
		if (valToString == null) 
			try {
				// A non-String value throws ClassCastException, which is caught and returns "". A
				// null value casts fine and is returned as null.
				return (String)val;
			} catch (Exception e) {
				return "";
			}
		else {
			ClassToString vie;
			try {
				// A new converter is created on every call, so a format set here never carries
				// over to another call.
				vie = (ClassToString) valToString.newInstance();
				String[] propertiesUI = varList.get(type).getPropertiesUI();
				if (propertiesUI != null) {
					if (propertiesUI.length > 0)
						for (int i = 0; i < propertiesUI.length; i++) {
							// The first property containing "format", in any letter case, wins.
							// Splitting on the first '=' turns "format=dd.MM.yyyy HH:mm:ss" into
							// "dd.MM.yyyy HH:mm:ss". A property with no '=' sets nothing but still
							// ends the search.
							if (propertiesUI[i].toLowerCase().indexOf("format") > -1) {
								String formatString = null;
								String[] pair = propertiesUI[i].split("=", 2);
								if (pair.length == 2) {
									formatString = pair[1].trim();
								}
								if (formatString != null) {
									vie.setFormat(formatString);
								}
								break;
							}
						}
				}
				
				String rez = vie.toScreenString(val);
				if (rez != null) 
					return rez;
				else
					return "";
			} catch (InstantiationException e) {
				e.printStackTrace();
				return "";
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return "";
			} 
		}
	}
	
	/**
	 * Same lookup and format handling as valueToViewString, but the result comes from
	 * toViewString.
	 */
	public static String valueToString(Integer type, Object val) {
		Class<?> valToString = varList.get(type).getValueToString(); 
		if (valToString == null) 
			try {
				return (String)val;
			} catch (Exception e) {
				return "";
			}
		else {
			ClassToString vie;
			try {
				vie = (ClassToString) valToString.newInstance();
				String[] propertiesUI = varList.get(type).getPropertiesUI();
				if (propertiesUI != null) {
					if (propertiesUI.length > 0)
						for (int i = 0; i < propertiesUI.length; i++) {
							if (propertiesUI[i].toLowerCase().indexOf("format") > -1) {
								String formatString = null;
								String[] pair = propertiesUI[i].split("=", 2);
								if (pair.length == 2) {
									formatString = pair[1].trim();
								}
								if (formatString != null) {
									vie.setFormat(formatString);
								}
								break;
							}
						}
				}
				
				String rez = vie.toViewString(val);
				if (rez != null) 
					return rez;
				else
					return "";
			} catch (InstantiationException e) {
				e.printStackTrace();
				return "";
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return "";
			} 
		}
	}
	

	/**
	 * Builds a string from the whole variable list and its results. No format property is applied
	 * here, and a type without a converter yields "".
	 */
	public static String calcValueToString(Integer type, IntegrationTuningVar[] listVar, Object[] listRez) {
		Class<?> valToString = varList.get(type).getValueToString(); 
		if (valToString == null) 
			return "";
		else {
			ClassToString vie;
			try {
				vie = (ClassToString) valToString.newInstance();
				String rez = vie.toViewCalcString(listVar, listRez);
				if (rez != null) 
					return rez;
				else
					return "";
			} catch (InstantiationException e) {
				e.printStackTrace();
				return "";
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return "";
			} 
		}
	}

	
	/**
	 * Short forms that pass null for the UI and field properties. In the full form below, content
	 * comes after validators, unlike here.
	 */
	public static void add(Integer indVariable, String title, Class<?> viewer, Class<?> content, Class<?> valToString) {
		add(indVariable, title, viewer, null, null, null, content, valToString);
	}

	public static void add(Integer indVariable, String title, Class<?> viewer, Class<?> content, String[] validators, Class<?> valToString) {
		add(indVariable, title, viewer, null, null, validators,	content, valToString);
	}


	public static void add(Integer indVariable, String title, Class<?> viewer, String[] propertiesUI, String[] propertiesField, 
			String[] validators, Class<?> content, Class<?> valToString) {
		PluginsVariable pvClass = new PluginsVariable(title, viewer, propertiesUI, propertiesField, 
				validators, content, valToString);
		varList.put(indVariable, pvClass);
	}
	
	/**
	 * Unlike the conversion methods, an unknown code returns null here instead of throwing.
	 */
	public static Class<?> getContentClass(Integer indVariable) {
		PluginsVariable pvClass = varList.get(indVariable);
		if (pvClass == null)
			return null;
		else 
			return pvClass.getContent(); 
	}
	
}
