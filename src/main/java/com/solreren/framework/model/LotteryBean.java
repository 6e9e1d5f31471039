package com.solreren.framework.model;

/** A prize of the lottery as its dialog shows it: type "real" (goods) or "none". */
public class LotteryBean {
    private String name;
    private String type;
    private String picUrl;
    /** the draw that won it */
    private String histId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getHistId() {
        return histId;
    }

    public void setHistId(String histId) {
        this.histId = histId;
    }
}
