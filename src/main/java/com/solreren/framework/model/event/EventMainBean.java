package com.solreren.framework.model.event;

/**
 * Event for the home screen; code 3000 means the token expired and the user must log in again.
 */
public class EventMainBean extends SuperBean {
    private int code;
    private boolean success;

    public EventMainBean(int code, boolean success) {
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
