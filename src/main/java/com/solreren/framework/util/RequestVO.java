package com.solreren.framework.util;

/**
 * A request built but not sent: its JSON parameters and its signed path.
 */
public class RequestVO {
    public String params;
    public String path;

    public RequestVO() {
    }

    public RequestVO(String params, String path) {
        this.params = params;
        this.path = path;
    }
}
