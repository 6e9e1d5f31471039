package com.solreren.framework.model.event;

/**
 * Event for the home screen; code 3000 means the token expired and the user must log in again.
 */
public class EventMainBean extends EventCodeBean {

    public EventMainBean(int code, boolean success) {
        super(code, success);
    }
}
