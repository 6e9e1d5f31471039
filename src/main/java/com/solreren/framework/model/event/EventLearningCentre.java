package com.solreren.framework.model.event;

/** Tells the learning centre and the bear home that their data changed (code 3026: reload). */
public class EventLearningCentre extends SuperBean {
    private int code;
    private boolean success;

    public EventLearningCentre(int code, boolean success) {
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
