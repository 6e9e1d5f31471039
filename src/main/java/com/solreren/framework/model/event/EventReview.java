package com.solreren.framework.model.event;

/**
 * Event of the review games: 3011 the sentences are done, 3012 the memory cards are matched.
 */
public class EventReview extends SuperBean {
    private int code;
    private boolean success;

    public EventReview(int code, boolean success) {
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
