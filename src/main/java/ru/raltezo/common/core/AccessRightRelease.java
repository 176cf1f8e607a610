package ru.raltezo.common.core;

import java.util.HashMap;

import ru.branerix.beanviewer.core.AccessRight;
import ru.branerix.client.soap.proxy.core.EntityMetaWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.EntityFieldAccessRight;
import ru.branerix.ws.objects.core.entities.EntityMeta;

/**
 * Field write rights per entity class, read from the server and cached in static maps shared by
 * all instances.
 */
public class AccessRightRelease implements AccessRight{

	public InvocationContext ctx;
	EntityMetaWSProxy proxy = CurrentProxyFactory.getProxy(EntityMeta.class);

	/**
	 * список доступов на поля объектов
	 * String - поле
	 * boolean - доступность
	 * 
	 */
	public static HashMap<Class<?>,HashMap<String,Boolean>> list = new HashMap<Class<?>,HashMap<String,Boolean>>();

	/**
	 * Список подмен 
	 * Class<?> - класс, который подменяем
	 * Class<?> - класс - подмена
	 */
	public static HashMap<Class<?>,Class<?>> subsList = new HashMap<Class<?>,Class<?>>();

	String keyPage;		
	
	public AccessRightRelease(String keyPage) {
		this.keyPage = keyPage;
	}


	/**
	 * Получить доступ на поле объекта
	 * 
	 * @param clazzInput	Класс, для которого надо получить доступ
	 * @param fieldName		Поле объекта, для которого получаем доступ
	 * @return	true или false - если доступ есть / нету соответственно
	 * 			null - если не над чего не применимо
	 */
	
	public Boolean getAccessField(Class<?> clazzInput,String fieldName){
		Class<?> clazz = SubsClass(clazzInput);
		HashMap<String,Boolean> sub = getAccessFieldObject(clazz);
		// Null means the server gave no rights for the class, so no field lookup is tried.
		if (sub == null){
			return null;
		}
		Boolean rez = sub.get(fieldName);
		if (rez != null){
			return rez;
		}
		
		// On a cache miss the whole field list is fetched again, and only this field is taken from
		// it.
		rez = getOneFieldAccess(clazz, fieldName);	
		
		if (rez != null){//кэшируем только полученные значения
			// Only single-field lookups are written to list, so the class may have no entry yet.
			HashMap<String,Boolean> rezT = list.get(clazz);
			if (rezT == null){
				rezT = new HashMap<String,Boolean>();
			}
			rezT.put(fieldName, rez);
			list.put(clazz, rezT);
		}
		return rez;
	}

	/**
	 * 
	 * По указанному классу получить все доступы в виде списка
	 * 
	 * @param clazzInput
	 * @return
	 */
	public HashMap<String,Boolean> getAccessFieldObject(Class<?> clazzInput){
			
		Class<?> clazz = SubsClass(clazzInput);
		// A cached map is returned as it is. On a miss the server map is returned without being
		// stored.
		HashMap<String,Boolean> rez = list.get(clazz);
		
		if (rez == null){
			rez = getListAccessFieldObject(clazz);
		}

		return rez;
	}

	/**
	 * 
	 * Получить доступ на поле объекта
	 * 
	 * @param clazz		Класс, для которого надо получить доступ
	 * @param fieldName	Поле объекта, для которого получаем доступ
	 * @return
	 */
	public Boolean getOneFieldAccess(Class<?> clazz,String fieldName){

		HashMap<String,Boolean> rez = getListAccessFieldObject(clazz);
		if (rez == null){
			return null;
		}
		
		return rez.get(fieldName);
	}


	/**
	 * Непосредственное получение всех доступней для полей
	 * 
	 * @param clazz	-	Класс, для которого надо получить доступ
	 * @return
	 */
	public HashMap<String,Boolean> getListAccessFieldObject(Class<?> clazz){
		
		HashMap<String,Boolean> rez = null;
		
		String className = clazz.getName();
		
		// Only classes whose name contains ".entities." are queried. Any other class, such as a UI
		// class, gives null.
		if (className.indexOf(".entities.") < 0) {return null;}
		
		//получаем доступы к свойствам класса		
		EntityFieldAccessRight listField[] = null;
		try{
			listField = proxy.getEntityFieldAccessRights(InitializedVariable.context, className, InitializedVariable.user );
			// A null or empty answer leaves rez null, so callers get null rather than an empty
			// map.
			if (listField != null && listField.length > 0){
				
				rez = new HashMap<String,Boolean>();
				for (int i = 0; i < listField.length; i++){
					// The stored flag is getWriteable, so true means the field can be written. A
					// repeated field name keeps its last value.
					rez.put(listField[i].getFieldName(), listField[i].getWriteable());
				}
				
			}
		}catch (Exception e) {
			// Any failure in the remote call also gives null.
			return null;
		}

		return rez;
	}
	
	private Class<?> SubsClass(Class<?> clazz){

		return clazz;
	}	
}
