package ru.raltezo.common.ui.sysparam;

/**
 * A single callback with no arguments and no result; each implementer decides what it updates.
 */
public interface UpdateSystemParameter {

    void updateSystemParameter();

}
