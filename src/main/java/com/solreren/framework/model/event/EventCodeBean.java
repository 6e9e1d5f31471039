package com.solreren.framework.model.event;

/**
 * Body of the events that carry only a code (an EventBusConfig value) and a success flag.
 * Subscribers tell these events apart by their class, so each kind stays its own subclass.
 */
public abstract class EventCodeBean extends SuperBean {
    private int code;
    private boolean success;

    protected EventCodeBean(int code, boolean success) {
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
