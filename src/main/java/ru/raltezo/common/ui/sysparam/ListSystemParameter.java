package ru.raltezo.common.ui.sysparam;

import ru.raltezo.common.ui.usersgroup.common.ListSystemParameterCommon;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

/**
 * Список системных параметров относящихся к организации без привязки к рабочим
 * местам
 *
 */
@ListView(views = {
    @View(title = "Список параметров", actions = {})})
public class ListSystemParameter extends ListSystemParameterCommon {

    // The two null arguments give the list of organisation-wide parameters not bound to a work
    // place. The leading spaces are part of the shown title.
    public ListSystemParameter() {
        super(null, null, "          Обшие параметры");
    }

    
}
