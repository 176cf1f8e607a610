/*
 * Extends EntityFieldMeta with two boxed Integer flags, visible and readonly, which hold 0 and 1
 * until set and may also be set to null.
 */
package ru.raltezo.common.ui.entityfieldmeta;

import ru.branerix.ws.objects.core.entities.EntityFieldMeta;

/**
 * Предназначен для указани видимости и редактируемости полей для всех классов.
 */
public class EntityFieldMetaRW extends EntityFieldMeta {
	
	private static final long serialVersionUID = 6196240376504307221L;
	private Integer visible = 0;
	private Integer readonly = 1;
	public Integer getReadonly() {
		return readonly;
	}
	public void setReadonly(Integer readonly) {
		this.readonly = readonly;
	}
	public Integer getVisible() {
		return visible;
	}
	public void setVisible(Integer visible) {
		this.visible = visible;
	}

	

	
	
}
