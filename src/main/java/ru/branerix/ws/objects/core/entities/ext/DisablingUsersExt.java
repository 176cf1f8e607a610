package ru.branerix.ws.objects.core.entities.ext;

import java.util.Date;

import ru.branerix.ws.objects.core.entities.DisablingUsers;

/**
 * The getters return the inherited start and finish dates; the setters only fill the public
 * fields.
 */
public class DisablingUsersExt extends DisablingUsers {
	private static final long serialVersionUID = 2691860503250124445L;
	public Date startDateTime;
	public Date finishDateTime;
	public Date getStartDateTime() {
		return getStartDate();
	}
	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}
	public Date getFinishDateTime() {
		return getFinishDate();
	}
	public void setFinishDateTime(Date finishDateTime) {
		this.finishDateTime = finishDateTime;
	}
}
