package ru.raltezo.common.utils;

/**
 * Carries the selected object and the workplace id into InfoForm. Either may be null.
 */
public class InfoClass {

    Object selObject;
    Long workplaceId;

    /**
     * Returns the selObject
     *
     * @return Returns the selObject
     */
    public Object getSelObject() {
        return selObject;
    }

    /**
     * Sets the selObject
     *
     * @param selObject The selObject to set
     */
    public void setSelObject(Object selObject) {
        this.selObject = selObject;
    }

    /**
     * Returns the workplaceId
     *
     * @return Returns the workplaceId
     */
    public Long getWorkplaceId() {
        return workplaceId;
    }

    /**
     * Sets the workplaceId
     *
     * @param workplaceId The workplaceId to set
     */
    public void setWorkplaceId(Long workplaceId) {
        this.workplaceId = workplaceId;
    }
    
    public InfoClass(Object selObject, Long workplaceId) {
        this.selObject = selObject;
        this.workplaceId = workplaceId;
    }
    
}
