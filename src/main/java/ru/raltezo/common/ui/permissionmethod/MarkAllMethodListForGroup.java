/*
 * Grants the selected methods to the group owner on the server. For each selected
 * PermissionMethodAvailability it loads the current PermissionMethod by id, saves a link with
 * rights 1 to the RightsOwner of the parent MethodListForGroup, and marks the row as available.
 * Once the loop finishes it refreshes the parent panel.
 */
package ru.raltezo.common.ui.permissionmethod;

import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.raltezo.common.ui.usersgroup.common.MethodListForGroup;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.PanelContext;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.RightsOwner;

public class MarkAllMethodListForGroup extends BeanViewerAction<ViewerContext> {

  public void actionPerformed(Object message) {
    PermissionMethodWSProxy proxy =
        CurrentProxyFactory.getProxy(PermissionMethod.class);

    // A null selection returns early and refreshes nothing.
    List<?> list = getContext().getPresentator().getSelectedItems();
    if (list == null) {
      return;
    }

    // The owner is read once and shared by every link in the loop.
    RightsOwner owner = ((MethodListForGroup) ((PanelContext) getContext()
        .getParentContext()).getObject()).getOwner();

    for (int i = 0; i < list.size(); i++) {
      PermissionMethodAvailability currPMA = (PermissionMethodAvailability) list.get(i);
      // Each row costs two server calls; if one throws, links saved for earlier rows remain and
      // the panel is not refreshed.
      PermissionMethod currPM = (PermissionMethod) proxy
          ._universalGetCurrentObject(InitializedVariable.context, currPMA.getId());
      PermissionMethodRightsOwnerLink link = new PermissionMethodRightsOwnerLink();
      link.setOwner(owner);
      link.setMethod(currPM);
      link.setRights(1);
      link = proxy.saveLink(InitializedVariable.context, link);

      // Only the local row is flipped, after its save returned, so the refreshed view matches the
      // saved rights.
      currPMA.setAvailable(true);
    }

    ((PanelContext) getContext().getParentContext()).getPanel().updateUI();
  }

  @Override
  public String getHint() {
    return "Выбранные методы сделать доступными";
  }

  @Override
  public String getIcon() {
    return ResourceStrings.btMarkAll;
  }

}
