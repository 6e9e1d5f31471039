package com.solreren.framework.model;

/** A prop: its picture and the stars it costs. */
public class GrowthPropBean {
    private int propId;
    private String padPicture;
    private int needPoint;

    public int getPropId() {
        return propId;
    }

    public String getPadPicture() {
        return padPicture;
    }

    public int getNeedPoint() {
        return needPoint;
    }
}
