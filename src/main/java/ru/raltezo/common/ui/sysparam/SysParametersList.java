/*
 * Opens a system-parameter editing page for a given owner and workplace. The constructor fetches
 * the parameter list through the web-service proxy and wraps its values in a SysParametersEdit.
 * The calling context's viewer factory then opens a new page for it.
 */
package ru.raltezo.common.ui.sysparam;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.ws.objects.InvocationContext;
import ru.branerix.ws.objects.core.entities.SystemParameterList;
import ru.branerix.ws.objects.core.entities.SystemParameterValue;

public class SysParametersList {

    /**
     * Field initializers run before the constructor body, so ctx is already set when the service
     * call uses it.
     */
    InvocationContext ctx = InitializedVariable.context;

    public SysParametersList(ViewerContext context, Long ownerId, Long workplaceId, String info) {
        SystemParameterListWSProxy parameterWSProxy = CurrentProxyFactory
                .getProxy(SystemParameterList.class);
        SystemParameterList srList = parameterWSProxy.getWorkPlaceParameters(ctx, ownerId, workplaceId);

        SystemParameterValue[] spValue = null;
        if (srList != null) {
            // A null list passes a null array, which SysParametersEdit turns into an empty list.
            spValue = srList.getListValues();
        }
        SysParametersEdit list = new SysParametersEdit(spValue, srList, info);
        context.getPresentator().getViewer().getFactory().newPage(SysParametersEdit.class, SysParametersEdit.class,
                list, context);
    }
}
