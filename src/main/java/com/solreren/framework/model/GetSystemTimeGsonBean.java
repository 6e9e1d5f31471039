package com.solreren.framework.model;

/**
 * Answer of /talkee/public/system/date: the server's clock.
 */
public class GetSystemTimeGsonBean extends BaseBean {
    /** epoch ms */
    private long systemTime;

    public long getSystemTime() {
        return systemTime;
    }
}
