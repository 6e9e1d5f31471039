package com.solreren.framework.model.event;

/**
 * Event to the reading games: 3016 the preview is over.
 */
public class EventPreview extends EventCodeBean {

    public EventPreview(int code, boolean success) {
        super(code, success);
    }
}
