package com.solreren.framework.model.event;

/**
 * Event of the invite posters: 3041 the photo poster asks for a photo.
 */
public class EventInvite extends EventCodeBean {

    public EventInvite(int code, boolean success) {
        super(code, success);
    }
}
