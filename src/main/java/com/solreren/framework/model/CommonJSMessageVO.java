package com.solreren.framework.model;

/**
 * A message a web page sends the app through its JS bridge: its command code.
 */
public class CommonJSMessageVO {
    private String cmd;

    public String getCmd() {
        return cmd;
    }
}
