/*
 * Registers help providers under a name: add instantiates the given PossibilityHelp class once and
 * keeps a HelpInfo copy of its master key and its list of valid child classes in the shared static
 * map.
 */
package ru.raltezo.common.core;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * Класс по работе с фоновой информацией
 * 
 *
 */
public class BackgroundInfoManager {
	
	
	/**
	 * Хранит список соответвий мастер записи справочника и список допустимых объектов-потомков
	 */
	public static HashMap<String, HelpInfo> validClassesList = new HashMap<String, HelpInfo >();	
	
	public static void add( String name, Class<? extends PossibilityHelp> clazz) {
		
		validClassesList.put(name, HelpInfo.getInstance( clazz ));

	}

	protected static final class HelpInfo {

		private String masterKey;
		private List<String> list;

		public String getMasterKey() {
			return masterKey;
		}
		public List<String> getList() {
			return list;
		}

		public static final HelpInfo getInstance(final Class<? extends PossibilityHelp> clazz ) {
			final HelpInfo res = new HelpInfo();
			// On any failure the stack trace is printed and the partly filled HelpInfo, with unset
			// fields left null, is still returned and stored by add.
			try {
				final PossibilityHelp obj = clazz.newInstance();
				res.masterKey = obj.getMasterKey();
				res.list = obj.getListValidClasses();		    
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		
	}
	
}
