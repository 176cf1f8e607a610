package ru.raltezo.common.core;

/**
 * 
 * Поля, реализующие данный интерфейс, обладают методами, вызываемыми
 * перед закрытием и перед запуском формы
 * 
 *
 */
public interface CloseInterface {
	
	/**
	 * Вызывается перед закрытием формы
	 * 
	 */
	void beforeDestroy();

		/**
		 * Вызывается перед запуском формы
		 */
		void beforeApp();	

}
