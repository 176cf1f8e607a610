/*
 * Holds the four display labels for record signature states, which TypeSignViewer pairs with the
 * numeric codes 0 to 3.
 */
package ru.raltezo.common.ui.sign;

public class SignConstant {
    // Подписи состояний подписи записей
    public static String ALL_RECORDS = "все";
    public static String NO_SIGN_RECORDS = "не подписан";
    public static String SIGN_RECORDS = "подписан";
    public static String ERROR_SIGN_RECORDS = "не соответствует";
}
