package com.solreren.framework.model.event;

/**
 * Event of the invite posters: 3041 the photo poster asks for a photo.
 */
public class EventInvite extends SuperBean {
    private int code;
    private boolean success;

    public EventInvite(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
