package com.solreren.framework.model.event;

/** Tells the learning centre and the bear home that their data changed (code 3026: reload). */
public class EventLearningCentre extends EventCodeBean {

    public EventLearningCentre(int code, boolean success) {
        super(code, success);
    }
}
