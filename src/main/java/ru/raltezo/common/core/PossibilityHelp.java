package ru.raltezo.common.core;

import java.util.List;

/**
 * Описание главной записи справочника и список допустимых классов дочерних объектов.
 */
public interface PossibilityHelp {

	String getMasterKey();

	List<String> getListValidClasses();
}
