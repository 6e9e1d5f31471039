package com.solreren.framework.model;

/**
 * Answer of the latest-version check (FuncTag 10000201). checkResult: 1 a newer version exists
 * (shown as a tip), 2 it is offered, 3 it must be installed.
 */
public class GetLatestVersionGsonBean extends BaseBean {
    private int versionCode;
    private int checkResult;
    private String latestVersionDesc;
    private String latestVersionURL;

    public int getVersionCode() {
        return versionCode;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public String getLatestVersionDesc() {
        return latestVersionDesc;
    }

    public String getLatestVersionURL() {
        return latestVersionURL;
    }
}
