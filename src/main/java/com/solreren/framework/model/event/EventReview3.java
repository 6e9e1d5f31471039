package com.solreren.framework.model.event;

/**
 * Event to the memory-card game: 3014 pause it (the exit question shows), 3015 go on.
 */
public class EventReview3 extends EventCodeBean {

    public EventReview3(int code, boolean success) {
        super(code, success);
    }
}
