/*
 * Builds a list of every permission method's availability for one user or group, once, in the
 * constructor. Two service calls feed it: one returns the availabilities, the other the owner's
 * method links. The two are joined by a key made of the service name plus the method name.
 * getItems never refetches. The bulk mark, unmark, clear, export and import actions all sit under
 * the saveLink check.
 */
package ru.raltezo.common.ui.usersgroup.common;

import java.util.ArrayList;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.ui.buttons.CancelLikeExitButton;
import ru.raltezo.common.ui.permissionmethod.MarkAllMethodListForGroup;
import ru.raltezo.common.ui.permissionmethod.NoMarkAllMethodListForGroup;
import ru.raltezo.common.ui.permissionmethod.SearchButtonInListMethods;
import ru.raltezo.common.ui.permissionmethod.right.RightsClearButton;
import ru.raltezo.common.ui.permissionmethod.right.RightsExportButton;
import ru.raltezo.common.ui.permissionmethod.right.RightsImportButton;
import ru.branerix.beanviewer.annotation.ActionField;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.PanelField;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.client.soap.proxy.core.PermissionMethodWSProxy;
import ru.branerix.ws.objects.core.PermissionMethodAvailability;
import ru.branerix.ws.objects.core.PermissionMethodSearchCriteria;
import ru.branerix.ws.objects.core.entities.PermissionMethod;
import ru.branerix.ws.objects.core.entities.PermissionMethodRightsOwnerLink;
import ru.branerix.ws.objects.core.entities.RightsOwner;
import ru.branerix.ws.objects.core.entities.ext.PermissionMethodAvailabilityExt;

@ListView(views = { @View(title = ("Список методов"), actions = { @ActionViewer(clazz = CancelLikeExitButton.class) }) })
public class MethodListForGroup extends UserOrGroupCommon {

	private List<PermissionMethodAvailabilityExt> items;
	private String groupName;
	// Created during field initialisation, before the constructor body runs, so the constructor
	// can already use it.
	PermissionMethodWSProxy proxy = CurrentProxyFactory.getProxy(PermissionMethod.class);

	private PermissionMethodSearchCriteria searchCriteria;

	// Created lazily and kept across calls; it is separate from the criteria the constructor
	// builds for its own fetch.
	public PermissionMethodSearchCriteria getSearchCriteria() {
		if (searchCriteria == null) {
			searchCriteria = new PermissionMethodSearchCriteria();
		}
		return searchCriteria;
	}

	public MethodListForGroup(RightsOwner group, Boolean isGroup) {
		// isGroup must be set before setOwner. setOwner builds groupName through getNameTypeOwner,
		// which casts the owner to UsersGroup unless isGroup is false.
		super.setIsGroup(isGroup);
		setOwner(group);
		items = new ArrayList<PermissionMethodAvailabilityExt>();

		PermissionMethodSearchCriteria sc = new PermissionMethodSearchCriteria();
		// Asks for Integer.MAX_VALUE results so that all availabilities come back in one request.
		sc.setCount(Integer.MAX_VALUE);
		PermissionMethodWSProxy.SearchResultListPermissionMethodAvailability permissionMethodsAvailabilities = proxy.getPermissionMethodsAvailabilities(InitializedVariable.context, sc,
				group.getId());
		
		ArrayList<String> rights = new ArrayList<String>();
		
		PermissionMethodRightsOwnerLink[] links = proxy.getPermissionMethodRightsOwnerLink(InitializedVariable.context, group.getId());
		
		
		for(int i=0;i<links.length;i++) {
			// Keys join service and method names with no separator; for example, service UserWS
			// and method save give UserWSsave.
			rights.add(links[i].getMethod().getServiceName() + links[i].getMethod().getMethodName());
		}

		// With no availabilities the constructor returns early, and items stays an empty list, not
		// null.
		if (permissionMethodsAvailabilities.getObjList() == null || permissionMethodsAvailabilities.getObjList().length <= 0)
			return;
		for (int i = 0; i < permissionMethodsAvailabilities.getObjList().length; i++) {
			PermissionMethodAvailability m = permissionMethodsAvailabilities.getObjList()[i];
			// indexOf gives the position of the matching link key, or -1 when the owner has no
			// link to that method; this value is passed to clone together with the availability.
			items.add(PermissionMethodAvailabilityExt.clone(m,rights.indexOf(m.getServiceName() + m.getMethodName())));
		}
	}

	@ListField(fields = @Field(title = "Методы", order = 20, panels = @PanelField(actions = { @ActionField(clazz = BeanViewerAction.Editor.class),
			@ActionField(clazz = SearchButtonInListMethods.class),
			@ActionField(clazz = MarkAllMethodListForGroup.class, checks = @Check(checkId = "PermissionMethodWS:saveLink")),
			@ActionField(clazz = NoMarkAllMethodListForGroup.class,  checks = @Check(checkId = "PermissionMethodWS:saveLink")),
			@ActionField(clazz = RightsClearButton.class,  checks = @Check(checkId = "PermissionMethodWS:saveLink")),
			@ActionField(clazz = RightsExportButton.class,  checks = @Check(checkId = "PermissionMethodWS:saveLink")),
			@ActionField(clazz = RightsImportButton.class,  checks = @Check(checkId = "PermissionMethodWS:saveLink"))
			}), content = PermissionMethodAvailabilityExt.class))
	public List<PermissionMethodAvailabilityExt> getItems() {
		return items;
	}

	public void setItems(List<PermissionMethodAvailabilityExt> items) {
		this.items = items;
	}

	@ListField(fields = @Field(title = "Владелец", order = 10, readOnly = true))
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public void setOwner(RightsOwner group) {
		super.setOwner(group);
		// Keeps the displayed owner label in step with the owner; a later setGroupName overrides
		// it until the next setOwner.
		groupName = getNameTypeOwner();
	}
	

}
