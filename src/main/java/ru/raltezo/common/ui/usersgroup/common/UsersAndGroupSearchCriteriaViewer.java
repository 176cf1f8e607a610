package ru.raltezo.common.ui.usersgroup.common;

import java.util.Iterator;

import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.ws.objects.core.entities.RightsOwner;

/**
 * При выборке пользователя/группы из хранилища используется поле идентификатора.
 * Пользователь/группа отображается, но не может быть выбрана в поле,
 * если не имеет идентификатора.
 *
 */
public class UsersAndGroupSearchCriteriaViewer<T> extends UsersAndGroupViewer<T> {

	public UsersAndGroupSearchCriteriaViewer(UIFactory<T> factory) {
		super(factory);
	}
	
	/**
	 * Возвращает значение пользователя/группы в виде массива.
	 * @return массив, содержащий идентификатор выбранного пользователя/группы 
	 * ("битый" никогда не будет возвращен) или {@code null}, если такого объекта
	 * нет в словаре.
	 */
	@Override
	public Object getValue() {
		Object value = super.getValue();
		if (value == null) {			
			return null;
		}
		RightsOwner owner = (RightsOwner) value;
		Long id = owner.getId();
		if (id == null) {
			return null;
		}
		
		Iterator<RightsOwner> iterator = map.keySet().iterator();		
		while (iterator.hasNext()) {
			RightsOwner next = iterator.next();
			// Every non-null key needs an id, because getId() is compared directly. The returned
			// id is taken from the key found in map, not from the current value.
			if (next != null && next.getId().equals(id)) {
				return new Long[] {next.getId()};
			}	        
		}
		return null;
	}
	

	@Override
	public void setValue(Object value) {
		// Null or an empty array clears the field. Any other value must be a Long[], and only its
		// first id is used.
		if (value == null || (value instanceof Long[] && ((Long[]) value).length == 0)) {
			super.setValue(null);
			return;
		}
		
		Long id = ((Long[]) value)[0];
		RightsOwner owner = null;
        for (RightsOwner next: map.keySet()) {
        	// Null keys are skipped. Non-null keys must have an id, or equals throws.
        	if (next == null || !next.getId().equals(id)) {
        		continue;
        	}        	
        	owner = next;
        	break;        	
        }		        
        if (owner != null) {        	
        	super.setValue(owner);
        } else {
        	// An id not found among the keys clears the field instead of keeping the earlier
        	// value.
        	super.setValue(null);
        }
	}
}
