/*
 * Saves a work-place/user link from a form: the link's user is set to the rights owner of the
 * ListUserWP two context levels up, the link is saved through ManagerBD, the parent viewer is
 * refreshed and the saved link is selected by its id.
 */
package ru.raltezo.common.ui.users.buttons;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.ui.ManagerBD;
import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.raltezo.common.ui.users.ListUserWP;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.core.entities.WorkPlaceUserLink;
import ru.branerix.ws.proxy.UniversalProxy;

public class OkSaveWPUserLink extends OkWithSave {

    public void update(Object object) {

        UniversalProxy proxy = CurrentProxyFactory.getProxy(object.getClass());

        WorkPlaceUserLink obj = (WorkPlaceUserLink) object;
        obj.setUser(((ListUserWP) ((PanelContext) ((ViewerContext) getContext().getParentContext()).getParentContext()).getObject()).getRightsOwner());

        // The save result replaces object, so the viewer refresh and the selection use the stored
        // link and its id.
        object = (WorkPlaceUserLink) ManagerBD.universalSave(proxy, object);
        ((ViewerContext) getContext().getParentContext()).getPresentator().getViewer().update(object, ((ViewerContext) getContext().getParentContext()).getAction());
        this.setSelection(proxy._universalGetId(object));
    }

}
