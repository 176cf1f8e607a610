package ru.raltezo.common.core;

import java.util.HashMap;

/**
 * 
 * Класс так называемого помошника для критериев:
 * хранит соответствие имени и класса критерия
 * 
 *
 */
public class CriteriaHelper {
	/**
	 * Static and shared by all callers. A name put twice keeps the last class.
	 */
	public static HashMap<String,Class<?>> criteriaList = new HashMap<String,Class<?>>();	
}
