/*
 * Directory viewer for the parameter field of FormForSystemParameterValue; the text typed into it
 * becomes the description filter of the search criteria.
 */
package ru.raltezo.common.ui.sysparam;

import ru.raltezo.common.ui.directories.FRCAsyncDirectoryViewer;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.DirectoriesSearchCriteria;

/**
 * Справочник параметров для отображения в BeanViewer
 *
 */

public class FRCParameterDirectoryViewer<T> extends FRCAsyncDirectoryViewer<T> {

    public FRCParameterDirectoryViewer(UIFactory<T> factory) {
        super(factory);
    }

    /**
     * The criteria passed in must be a DirectoriesSearchCriteria; the same object is changed and
     * returned.
     */
    @Override
    public CommonSearchCriteria updateSearchCriteria(CommonSearchCriteria sc, String value) {
        ((DirectoriesSearchCriteria) sc).setDescription(value);
        return sc;
    }
}
