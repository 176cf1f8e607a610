/*
 * Extends permission method availability with a personal flag that is set to 1 whenever
 * availability is set.
 */
package ru.branerix.ws.objects.core.entities.ext;

import ru.branerix.ws.objects.core.PermissionMethodAvailability;

public class PermissionMethodAvailabilityExt extends PermissionMethodAvailability {
	private Integer personal;

	public void setPersonal(Integer personal) {
		this.personal = personal;
	}

	public Integer getPersonal() {
		return personal;
	}

	@Override
	public void setAvailable(Boolean available) {
		super.setAvailable(available);
		this.personal = 1;
	}
	/**
	 * Copies the fields of pm into a new instance. setAvailable first sets personal to 1, so the
	 * explicit setPersonal must come after it: i of -1 gives 0, and any other value gives 1.
	 */
	public static PermissionMethodAvailabilityExt clone(PermissionMethodAvailability pm,int i){
		PermissionMethodAvailabilityExt res = new PermissionMethodAvailabilityExt();
		res.setActive(pm.getActive());
		res.setAvailable(pm.getAvailable());
		res.setId(pm.getId());
		res.setMethodName(pm.getMethodName());
		res.setMethodTitle(pm.getMethodTitle());
		res.setServiceName(pm.getServiceName());
		res.setPersonal(i == -1 ? 0 : 1);
		return res;
	}
}
