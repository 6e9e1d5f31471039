package com.solreren.framework.model.event;

/**
 * Event of the review games: 3011 the sentences are done, 3012 the memory cards are matched.
 */
public class EventReview extends EventCodeBean {

    public EventReview(int code, boolean success) {
        super(code, success);
    }
}
