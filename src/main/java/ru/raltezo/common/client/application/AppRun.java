package ru.raltezo.common.client.application;

/**
 * Точка запуска приложения
 * 
 * 
 */
public abstract interface AppRun {
	/**
	 * Запуск приложения после аутентификации
	 * 
	 * @param changeUser
	 *            ChangeUser
	 */
	public abstract void runApp(final ChangeUser changeUser);
}
