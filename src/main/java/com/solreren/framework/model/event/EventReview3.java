package com.solreren.framework.model.event;

/**
 * Event to the memory-card game: 3014 pause it (the exit question shows), 3015 go on.
 */
public class EventReview3 extends SuperBean {
    private int code;
    private boolean success;

    public EventReview3(int code, boolean success) {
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
