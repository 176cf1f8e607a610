/*
 * A static registry maps key strings to entries, each pairing an integration class name with a top
 * id, and getClassIntegrName looks up an entry's key by scanning the map and comparing with
 * equals. add writes into whatever map setMap installed, so setMap must be called first. The
 * viewer reads the same static map, so every caller shares one registry.
 */
package ru.raltezo.common.integration;

import java.util.Map;

public class Class2Integration {
	String classIntName;
	Long topNUId;
	private static Map<String, Class2Integration> map;
	public static void add(String nameClass,String classIntName,Long topNUId) { 
		map.put(nameClass, new Class2Integration(classIntName, topNUId));
	}
	public String getClassIntName() {
		return classIntName;
	}
	public void setClassIntName(String classIntName) {
		this.classIntName = classIntName;
	}
	public Long getTopNUId() {
		return topNUId;
	}
	public void setTopNUId(Long topNUId) {
		this.topNUId = topNUId;
	}
	public Class2Integration(String classIntName, Long topNUId) {
		super();
		this.classIntName = classIntName;
		this.topNUId = topNUId;
	}
	
	
	
	@Override
	public boolean equals(Object obj) {
		if(super.equals(obj))return true;
		if(obj instanceof Class2Integration) { 
			Class2Integration cl2i = (Class2Integration)obj;
			if(cl2i.getTopNUId()==null || getTopNUId()==null || cl2i.getClassIntName()==null || getClassIntName()==null){ 
				// without ids, entries match by integration class name alone
				if(cl2i.getTopNUId()==null && getTopNUId()==null && cl2i.getClassIntName()!=null && getClassIntName()!=null ) { 
					return cl2i.getClassIntName().equals(getClassIntName());
				}
			}else { 
				if(cl2i.getTopNUId().equals(getTopNUId())&&cl2i.getClassIntName().equals(getClassIntName()))return true;
				return false;
			}
		}
		return false;
	}
	
	
	
	public static Map<String, Class2Integration> getMap() {
		return map;
	}
	public static void setMap(Map<String, Class2Integration> map) {
		Class2Integration.map = map;
	}

	/**
	 * Returns the first key whose entry equals value, in the map's iteration order, or null when
	 * there is no match or no map. Any non-null value that is not a Class2Integration fails the
	 * cast.
	 */
	public static String getClassIntegrName(Object value) { 
		if(getMap()==null)return null;
		for(String key: getMap().keySet()) { 
			if(getMap().get(key).equals((Class2Integration)value))return key;
		}
		return null;
	}
}
