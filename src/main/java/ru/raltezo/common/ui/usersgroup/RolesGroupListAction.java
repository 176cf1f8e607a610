/*
 * UsersGroupListAction variant that changes only its hint and its key name, "roles".
 */
package ru.raltezo.common.ui.usersgroup;

public class RolesGroupListAction extends UsersGroupListAction {

	public RolesGroupListAction() {
	}

	@Override
	public String getHint() {
		return "Пользователи роли";
	}

	@Override
	public String getKeyName() {
		return "roles";
	} 

	

}
