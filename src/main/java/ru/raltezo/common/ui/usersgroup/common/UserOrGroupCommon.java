/*
 * Holds the rights owner shared by the user and group forms, a flag saying whether it is a group,
 * and a role flag, and builds a label from them.
 */
package ru.raltezo.common.ui.usersgroup.common;

import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.UsersGroup;

/**
 * Базовый класс владелец пользователь/группа/роль
 *
 */
public class UserOrGroupCommon {
	
	/**владелец пользователь или группа для доступа**/
	private RightsOwner owner;
	
	/**true - группа, false - пользователь**/
	private Boolean isGroup = true;
	
	/**
	 * признак роли для группы
	 */
	private Boolean isRole = false;
	
	public RightsOwner getOwner() {
		return this.owner;
	}
	public void setOwner(RightsOwner owner) {
		this.owner = owner;
	}
	public Boolean getIsGroup() {
		return isGroup;
	}
	public void setIsGroup(Boolean isGr) {
		this.isGroup = isGr;
	}
	public Boolean getIsRole() {
		return this.isRole;
	}
	public void setIsRole(Boolean isRole) {
		this.isRole = isRole;
	}
	
	
	/**
	 * Returns an empty string when there is no owner; otherwise it returns type and name, so a
	 * group whose isRole equals 1, named Operators, gives "Роль - Operators". The role check reads
	 * the group's own isRole, not the isRole field.
	 */
	public String getNameTypeOwner(){
		String rez="";
		if(getOwner()!=null)
			if(!getIsGroup()) 
				rez="Пользователь";
			else if(Integer.valueOf(1).equals(((UsersGroup)getOwner()).getIsRole())) 
				rez="Роль"; 
			 else rez="Группа"; 
		
		if(getOwner()==null)
			return rez;
		return rez.concat(" - ").concat(getOwner().getName());
	}
}
