package ru.branerix.ws.objects.core.entities.ext;

import java.util.Date;

import ru.branerix.ws.objects.core.entities.DisablingUsers;

/**
 * The time fields: the getters return what the setters stored, or the inherited date until a
 * time is set (a loaded record shows its own time).
 */
public class DisablingUsersExt extends DisablingUsers {
	private static final long serialVersionUID = 2691860503250124445L;
	public Date startDateTime;
	public Date finishDateTime;
	public Date getStartDateTime() {
		return startDateTime != null ? startDateTime : getStartDate();
	}
	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}
	public Date getFinishDateTime() {
		return finishDateTime != null ? finishDateTime : getFinishDate();
	}
	public void setFinishDateTime(Date finishDateTime) {
		this.finishDateTime = finishDateTime;
	}
}
