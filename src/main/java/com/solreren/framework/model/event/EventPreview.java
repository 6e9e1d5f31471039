package com.solreren.framework.model.event;

/**
 * Event to the reading games: 3016 the preview is over.
 */
public class EventPreview extends SuperBean {
    private int code;
    private boolean success;

    public EventPreview(int code, boolean success) {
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
