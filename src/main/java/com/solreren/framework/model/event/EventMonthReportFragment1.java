package com.solreren.framework.model.event;

/**
 * Event of the photo poster: 3030 a picture was picked (path) or not.
 */
public class EventMonthReportFragment1 extends SuperBean {
    private int code;
    private boolean success;
    private String path;

    public EventMonthReportFragment1(int code, boolean success, String path) {
        this.code = code;
        this.success = success;
        this.path = path;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }
}
